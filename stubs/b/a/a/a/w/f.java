// Stand-in for an outside UI library's font callback, which can't be had here under this name:
// told when a text appearance's font is ready or could not be had.
package b.a.a.a.w;

import android.graphics.Typeface;

public abstract class f {

    // The font could not be had
    public abstract void a(int reason);

    // The font is ready; synchronous is true when it was at hand during the call
    public abstract void a(Typeface typeface, boolean synchronous);
}
