/*
 * Robolectric tests that pin down what f is expected to do. a(String) gives a width that stays
 * cached until a(true) or a new appearance marks it dirty. Setting an appearance copies it into
 * b()'s paint and tells the owner through a() and onStateChange. A font that fails to load later
 * marks the width dirty and notifies again, unless the owner has been detached with a((f.b_2)
 * null).
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.material.resources.TextAppearance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Widths follow the text size only in native graphics
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FTest {

    /**
     * The state Owner reports; it lacks state_enabled, which decides the colour picked below.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed};

    private final Context context = RuntimeEnvironment.getApplication();

    // An owner that records its calls
    private static class Owner implements f.b_2 {
        /**
         * Counts a() calls; the tests read it as the number of change notifications.
         */
        int changes;
        /**
         * Holds the last state handed to onStateChange, to check that the owner's own state was
         * passed through.
         */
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
    /**
     * JUnit makes a new test instance for each method, so every test starts with a fresh owner and
     * measurer.
     */
    private final f measurer = new f(owner);

    // Framework text appearances: Small and Large have fonts at hand, while Button names its
    // font by a string, which fails to load on the main looper's next turn
    private TextAppearance appearance(int style) {
        return new TextAppearance(context, style);
    }

    @Test
    public void measuresAndCachesUntilDirty() {
        measurer.a(appearance(android.R.style.TextAppearance_Small), context);
        float small = measurer.a("abc");
        // The text is twice as long, yet the width is still the cached one because nothing has
        // marked it dirty.
        assertEquals(small, measurer.a("abcabc"), 0);
        measurer.a(true);
        // Once dirty, doubling the text roughly doubles the width, within half a pixel.
        assertEquals(2 * small, measurer.a("abcabc"), 0.5);
        measurer.a(appearance(android.R.style.TextAppearance_Large), context);
        // Setting the appearance alone marks the width dirty; the width scales with the
        // framework's Large to Small text sizes, 22 to 14, within 4 pixels.
        assertEquals(2 * small * 22 / 14, measurer.a("abcabc"), 4);
        measurer.a(true);
        // A null text measures as zero.
        assertEquals(0, measurer.a((String) null), 0);
    }

    @Test
    public void appliesAppearanceAndNotifiesOwner() {
        TextAppearance appearance = appearance(android.R.style.TextAppearance_Large);
        measurer.a(appearance, context);
        assertEquals(appearance.textSize, measurer.b().getTextSize(), 0);
        // A state without state_enabled takes the framework's disabled colour, not the default
        int pressed = appearance.textColor.getColorForState(PRESSED, 0);
        assertEquals(pressed, measurer.b().getColor());
        // One appearance gives one notification, and setting the same appearance again gives none.
        assertEquals(1, owner.changes);
        assertArrayEquals(PRESSED, owner.stateSeen);

        measurer.a(appearance, context);
        assertEquals(1, owner.changes);

        measurer.b().drawableState = new int[] {android.R.attr.state_enabled};
        // a(context) recolours from the paint's own drawableState, so the enabled state now gives
        // a colour different from the pressed one.
        measurer.a(context);
        assertNotEquals(pressed, measurer.b().getColor());

        measurer.a(null, context);
        // Clearing the appearance still counts as a change.
        assertEquals(2, owner.changes);
    }

    // Measures a short text, lets the main looper run, then tells whether a longer text is
    // measured anew
    private boolean dirtyAfterLooper() {
        float cached = measurer.a("ab");
        // Runs the posts queued on the main looper, where a font load reports back.
        shadowOf(Looper.getMainLooper()).idle();
        // Without dirtying, "abcd" would return the same cached width as "ab".
        return measurer.a("abcd") > cached;
    }

    @Test
    public void failedFontsMarkDirtyAndNotify() {
        measurer.a(appearance(android.R.style.TextAppearance_Material_Button), context);
        assertEquals(1, owner.changes);
        assertTrue(dirtyAfterLooper());
        // The failed font adds at least one notification beyond the appearance's own.
        assertTrue(owner.changes > 1);

        // A font at hand is reported synchronously: the appearance notifies, the font does not
        int changes = owner.changes;
        measurer.a(appearance(android.R.style.TextAppearance_Small), context);
        assertFalse(dirtyAfterLooper());
        assertEquals(changes + 1, owner.changes);

        // With no owner left, the same failing font must not notify and must not fail the test.
        measurer.a((f.b_2) null);
        changes = owner.changes;
        measurer.a(appearance(android.R.style.TextAppearance_Material_Button), context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(changes, owner.changes);
    }
}
