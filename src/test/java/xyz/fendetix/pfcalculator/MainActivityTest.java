/*
 * Drives MainActivity through Robolectric. It types capacitor codes and values in picofarads,
 * nanofarads and microfarads, then checks that every field is rewritten from the one edited. It
 * also checks the toast and cleared fields on bad input, the highlight views that follow focus and
 * touch, the exit dialog on Back and Home, and the About menu item. Each test launches a fresh
 * activity, so field contents never carry over between tests.
 */
package xyz.fendetix.pfcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.chayan.pfcalculator.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void launch() {
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // views can be found and focused.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    // Focuses the field, types the text and presses Done
    private void enter(int id, String text) {
        EditText et = field(id);
        // The Calculate test shows the focused field picks the input, so focus comes before
        // typing.
        et.requestFocus();
        et.setText(text);
        // Pressing Done is what makes the activity convert the entry.
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private void assertFields(String code, String picos, String nanos, String micro) {
        assertEquals(code, field(R.id.edt_capCode).getText().toString());
        assertEquals(picos, field(R.id.edt_picos).getText().toString());
        assertEquals(nanos, field(R.id.edt_nanos).getText().toString());
        assertEquals(micro, field(R.id.edt_micro).getText().toString());
    }

    @Test
    public void launcherStartsMainActivity() {
        // Resolving the launcher intent inside the app's own package checks the manifest entry,
        // not just the class.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(),
                activity.getPackageManager().resolveActivity(main, 0).activityInfo.name);
    }

    @Test
    public void codeGivesValues() {
        enter(R.id.edt_capCode, "472");
        // 472 is 47 followed by 2 zeros, giving 4700 pF, which is 4.7 nF and 0.0047 µF.
        assertFields("472", "4700", "4.7", "0.0047");
        enter(R.id.edt_capCode, "101");
        // 101 is 10 with 1 zero, giving 100 pF.
        assertFields("101", "100", "0.1", "0.0001");
    }

    @Test
    public void picosGiveCodeAndValues() {
        enter(R.id.edt_picos, "4700");
        assertFields("472", "4700", "4.7", "0.0047");
        enter(R.id.edt_picos, "47");
        // 47 pF needs no extra zeros, so the code is 47 with a 0 multiplier digit: 470.
        assertFields("470", "47", "0.047", "0.000047");
    }

    @Test
    public void nanosAndMicroByCalculateButton() {
        field(R.id.edt_nanos).requestFocus();
        field(R.id.edt_nanos).setText("4.7");
        // Nanofarads and microfarads here are converted by the Calculate button rather than by
        // Done.
        activity.findViewById(R.id.btn).performClick();
        assertFields("472", "4700", "4.7", "0.0047");
        field(R.id.edt_micro).requestFocus();
        field(R.id.edt_micro).setText("1");
        activity.findViewById(R.id.btn).performClick();
        // 1 µF is 1000000 pF, which is 10 followed by 5 zeros, so the code is 105.
        assertFields("105", "1000000", "1000", "1");
    }

    @Test
    public void wrongEntriesClearFieldsAndToast() {
        // ids and texts are read as pairs: each bad text is entered in the field at the same
        // index.
        int[] ids = {R.id.edt_capCode, R.id.edt_capCode, R.id.edt_picos, R.id.edt_nanos,
                R.id.edt_nanos, R.id.edt_micro};
        String[] texts = {"47", "4.7", "5", "123456.78", ".", "."};
        for (int i = 0; i < texts.length; i++) {
            // Valid values are filled in first, so clearing them can be seen.
            enter(R.id.edt_picos, "4700");
            // Resetting the toast shadow makes the latest toast belong to this entry only.
            ShadowToast.reset();
            enter(ids[i], texts[i]);
            assertFields("", "", "", "");
            // The bad text is the assertion message, so a failure names the case.
            assertEquals(texts[i], "Please enter correct value", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void highlightsFollowFocusAndPress() {
        View codeView = activity.findViewById(R.id.second_view_capCode);
        View picosView = activity.findViewById(R.id.second_view_picos);
        field(R.id.edt_capCode).requestFocus();
        // Only the focused field's highlight view is shown; the others are gone.
        assertEquals(View.VISIBLE, codeView.getVisibility());
        assertEquals(View.GONE, picosView.getVisibility());
        field(R.id.edt_picos).requestFocus();
        assertEquals(View.GONE, codeView.getVisibility());
        assertEquals(View.VISIBLE, picosView.getVisibility());
        // Moving focus also starts an animation on the newly shown highlight.
        assertTrue(picosView.getAnimation() != null);

        View button = activity.findViewById(R.id.btn);
        View ripple = activity.findViewById(R.id.second_view_calculate);
        long t = SystemClock.uptimeMillis();
        // The down event shows the ripple view while the button is held.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, ripple.getVisibility());
        // The up event hides it again.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, ripple.getVisibility());
    }

    private AlertDialog exitDialog() {
        // Only the exit dialog is expected to be open, so the latest dialog is taken to be it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to Exit?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void backAndHomeAskBeforeExit() {
        activity.onBackPressed();
        AlertDialog dialog = exitDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal queued on the main looper run before checking that the dialog closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Choosing No keeps the activity running.
        assertFalse(activity.isFinishing());
        // The Home menu item raises the same dialog, and Yes finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensAbout() {
        shadowOf(activity).clickMenuItem(R.id.action_about);
        // The About item starts the About screen by its class.
        assertEquals(About.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
