package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import b.a.a.a.w.d;

// Widths follow the text size, and font files are read, only in native graphics
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FTest {

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final ColorStateList COLORS = new ColorStateList(
            new int[][] {PRESSED, {}}, new int[] {Color.RED, Color.BLUE});

    private final Context context = RuntimeEnvironment.getApplication();

    // An owner that records its calls
    private static class Owner implements f.b_2 {
        int changes;
        int[] stateSeen;

        @Override
        public void a() {
            changes++;
        }

        @Override
        public int[] getState() {
            return PRESSED;
        }

        @Override
        public boolean onStateChange(int[] state) {
            stateSeen = state;
            return true;
        }
    }

    private final Owner owner = new Owner();
    private final f measurer = new f(owner);

    @Test
    public void measuresAndCachesUntilDirty() {
        measurer.a(new d(20, COLORS, Typeface.DEFAULT), context);
        float small = measurer.a("abc");
        assertEquals(small, measurer.a("abcabc"), 0);
        measurer.a(true);
        assertEquals(2 * small, measurer.a("abcabc"), 0.5);
        measurer.a(new d(40, COLORS, Typeface.DEFAULT), context);
        assertEquals(4 * small, measurer.a("abcabc"), 4);
        measurer.a(true);
        assertEquals(0, measurer.a((String) null), 0);
    }

    @Test
    public void appliesAppearanceAndNotifiesOwner() {
        d appearance = new d(30, COLORS, Typeface.MONOSPACE);
        measurer.a(appearance, context);
        assertEquals(30, measurer.b().getTextSize(), 0);
        assertSame(Typeface.MONOSPACE, measurer.b().getTypeface());
        assertEquals(Color.RED, measurer.b().getColor());
        assertEquals(1, owner.changes);
        assertArrayEquals(PRESSED, owner.stateSeen);

        measurer.a(appearance, context);
        assertEquals(1, owner.changes);

        measurer.b().drawableState = new int[0];
        measurer.a(context);
        assertEquals(Color.BLUE, measurer.b().getColor());

        measurer.a(null, context);
        assertEquals(2, owner.changes);
    }

    // Measures a short text, lets the main looper run, then tells whether a longer text is
    // measured anew
    private boolean dirtyAfterLooper() {
        float cached = measurer.a("ab");
        shadowOf(Looper.getMainLooper()).idle();
        return measurer.a("abcd") > cached;
    }

    @Test
    public void lateOrFailedFontsMarkDirtyAndNotify() {
        measurer.a(new d(20, COLORS, "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), context);
        assertEquals(1, owner.changes);
        assertTrue(dirtyAfterLooper());
        assertTrue(owner.changes > 1);
        Typeface loaded = measurer.b().getTypeface();
        assertNotSame(Typeface.DEFAULT, loaded);

        int changes = owner.changes;
        measurer.a(new d(20, COLORS, "/no/such/font.ttf"), context);
        assertTrue(dirtyAfterLooper());
        assertTrue(owner.changes > changes + 1);
        assertSame(loaded, measurer.b().getTypeface());

        // A font at hand is reported synchronously: the appearance notifies, the font does not
        changes = owner.changes;
        measurer.a(new d(20, COLORS, Typeface.SERIF), context);
        assertFalse(dirtyAfterLooper());
        assertEquals(changes + 1, owner.changes);

        measurer.a((f.b_2) null);
        changes = owner.changes;
        measurer.a(new d(20, COLORS, "/no/such/font.ttf"), context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(changes, owner.changes);
    }
}
