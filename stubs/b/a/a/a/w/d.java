// Stand-in for an outside UI library's text appearance, which can't be had here under this name:
// a text size, a text colour and a font, applied to a TextPaint.
package b.a.a.a.w;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.provider.FontsContract;
import android.text.TextPaint;

public class d {

    private final float a;
    private final ColorStateList b;
    private final String c;
    private Typeface d;

    // A font at hand
    public d(float textSize, ColorStateList textColor, Typeface font) {
        this(textSize, textColor, (String) null);
        d = font;
    }

    // A font loaded from a file on first use
    public d(float textSize, ColorStateList textColor, String fontPath) {
        a = textSize;
        b = textColor;
        c = fontPath;
    }

    // Applies the size and the font to the paint. A font at hand is reported at once; one that
    // must be loaded is loaded on the main looper's next turn.
    public void c(Context context, final TextPaint paint, final f callback) {
        paint.setTextSize(a);
        if (d != null) {
            paint.setTypeface(d);
            callback.a(d, true);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (d == null) {
                        d = Typeface.createFromFile(c);
                    }
                } catch (RuntimeException e) {
                    callback.a(FontsContract.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
                    return;
                }
                paint.setTypeface(d);
                callback.a(d, false);
            }
        });
    }

    // Does what c does and sets the paint's colour for its drawable state
    public void b(Context context, TextPaint paint, f callback) {
        c(context, paint, callback);
        paint.setColor(b.getColorForState(paint.drawableState, b.getDefaultColor()));
    }
}
