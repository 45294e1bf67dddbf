package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Measures text with a TextPaint that follows the current text appearance, and caches the last
 * width until it is marked dirty.
 */
public class f {
   // Last measured text width, reused while d is false
   private float c;
   private TextAppearance f_3;
   private final TextPaint a = new TextPaint(1);
   /**
    * Font results mark the cached width stale and ask the owner to remeasure.
    */
   private final TextAppearanceFontCallback b = new TextAppearanceFontCallback() {
      @Override
      public void onFontRetrievalFailed(int reason) {
         f.this.d = true;
         b_2 callback = f.this.e.get();
         if(callback != null) {
            callback.a();
         }
      }

      @Override
      public void onFontRetrieved(Typeface typeface, boolean synchronous) {
         // Only asynchronous results notify from here; a(appearance, context) sets d and notifies
         // on its own after applying an appearance.
         if(synchronous) {
            return;
         }
         f.this.d = true;
         b_2 callback = f.this.e.get();
         if(callback != null) {
            callback.a();
         }
      }
   };
   private boolean d = true;
   /**
    * Held weakly so this helper does not keep its owner alive; every use checks for a cleared
    * reference.
    */
   private WeakReference<b_2> e = new WeakReference<>(null);

   public f(b_2 callback) {
      this.a(callback);
   }

   private float a(CharSequence sequence) {
      if(sequence == null) {
         return 0.0F;
      }
      return this.a.measureText(sequence, 0, sequence.length());
   }

   /**
    * A new string is not remeasured while d is false; call a(true) or change the appearance first.
    * A null text measures 0.
    */
   public float a(String text) {
      if(!this.d) {
         return this.c;
      }
      float width = this.c = this.a((CharSequence) text);
      this.d = false;
      return width;
   }

   public TextAppearance a() {
      return this.f_3;
   }

   public void a(Context context) {
      this.f_3.updateDrawState(context, this.a, this.b);
   }

   public void a(TextAppearance appearance, Context context) {
      // Passing the same instance does nothing. A null appearance leaves the paint as it is but
      // still notifies the owner.
      if(this.f_3 != appearance) {
         this.f_3 = appearance;
         if(appearance != null) {
            appearance.updateMeasureState(context, this.a, this.b);
            b_2 callback = this.e.get();
            if(callback != null) {
               // The owner's drawable state is copied between the two appearance calls, so the
               // second call sees it.
               this.a.drawableState = callback.getState();
            }
            appearance.updateDrawState(context, this.a, this.b);
            this.d = true;
         }
         b_2 callback = this.e.get();
         if(callback != null) {
            callback.a();
            callback.onStateChange(callback.getState());
         }
      }
   }

   public void a(b_2 callback) {
      this.e = new WeakReference<>(callback);
   }

   public void a(boolean dirty) {
      this.d = dirty;
   }

   public TextPaint b() {
      return this.a;
   }

   public interface b_2 {
      void a();

      int[] getState();

      boolean onStateChange(int[] state);
   }
}
