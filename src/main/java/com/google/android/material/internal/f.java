/*
 * Holds a TextPaint styled by a TextAppearance and caches the measured width of one string,
 * measuring again only while a dirty flag is set. Applying a new appearance updates the paint's
 * measure and draw state, copies the owner's drawable state into the paint, marks the width dirty
 * and then notifies the owner through a() and onStateChange. Asynchronous font results come
 * through one shared callback that also marks the width dirty and calls the owner's a(). The owner
 * is held weakly, so notifications are skipped while none is set or once it is collected.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class f {
   // Last measured text width, reused while textWidthDirty is false
   private float textWidth;
   /**
    * Null until a(appearance, context) sets one; a(Context) uses it with no null check, so an
    * appearance must be set first.
    */
   private TextAppearance textAppearance;
   private final TextPaint textPaint = new TextPaint(1);
   private final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
      @Override
      public void onFontRetrievalFailed(int reason) {
         // A failed font load still marks the width dirty, so the next a(String) measures with
         // whatever typeface the paint now holds.
         f.this.textWidthDirty = true;
         b_2 callback = f.this.owner.get();
         if(callback != null) {
            callback.a();
         }
      }

      @Override
      public void onFontRetrieved(Typeface typeface, boolean synchronous) {
         // Only asynchronous results notify from here; a(appearance, context) marks the width dirty
         // and notifies on its own after applying an appearance.
         if(synchronous) {
            return;
         }
         f.this.textWidthDirty = true;
         b_2 callback = f.this.owner.get();
         if(callback != null) {
            callback.a();
         }
      }
   };
   /**
    * Starts true so the first a(String) call measures.
    */
   private boolean textWidthDirty = true;
   /**
    * Empty until a callback is set, which the constructor does.
    */
   private WeakReference<b_2> owner = new WeakReference<>(null);

   public f(b_2 callback) {
      this.a(callback);
   }

   private float calculateTextWidth(CharSequence sequence) {
      if(sequence == null) {
         return 0.0F;
      }
      return this.textPaint.measureText(sequence, 0, sequence.length());
   }

   /**
    * A new string is not remeasured until the width is marked dirty; call a(true) or change the
    * appearance first. A null text measures 0.
    */
   public float a(String text) {
      if(!this.textWidthDirty) {
         return this.textWidth;
      }
      float width = this.textWidth = this.calculateTextWidth(text);
      this.textWidthDirty = false;
      return width;
   }

   public TextAppearance a() {
      return this.textAppearance;
   }

   public void a(Context context) {
      this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
   }

   public void a(TextAppearance appearance, Context context) {
      // Passing the current instance again does nothing, even with a different context.
      if(this.textAppearance != appearance) {
         this.textAppearance = appearance;
         if(appearance != null) {
            appearance.updateMeasureState(context, this.textPaint, this.fontCallback);
            b_2 callback = this.owner.get();
            if(callback != null) {
               this.textPaint.drawableState = callback.getState();
            }
            appearance.updateDrawState(context, this.textPaint, this.fontCallback);
            this.textWidthDirty = true;
         }
         // Also runs for a null appearance, but then the paint and the width flag stay unchanged.
         b_2 callback = this.owner.get();
         if(callback != null) {
            callback.a();
            callback.onStateChange(callback.getState());
         }
      }
   }

   public void a(b_2 callback) {
      this.owner = new WeakReference<>(callback);
   }

   public void a(boolean dirty) {
      this.textWidthDirty = dirty;
   }

   public TextPaint b() {
      return this.textPaint;
   }

   public interface b_2 {
      void a();

      int[] getState();

      boolean onStateChange(int[] state);
   }
}
