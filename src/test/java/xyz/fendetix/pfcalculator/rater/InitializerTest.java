/*
 * Checks the launch-count prompt from Initializer by launching MainActivity over and over within
 * one test. The stored count and rated flag carry from launch to launch inside a test, but each
 * test starts with them empty.
 */
package xyz.fendetix.pfcalculator.rater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import xyz.fendetix.pfcalculator.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class InitializerTest {

    // Launches the app and returns the rating prompt it shows, or null
    private AlertDialog launch() {
        // Clearing the dialog record means a null result shows that this launch prompted for
        // nothing.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // Launches the app n times and checks that none of them prompts
    private void launchWithoutPrompt(int n) {
        for (int i = 0; i < n; i++) {
            assertNull(launch());
        }
    }

    @Test
    public void promptsAtTheFifthLaunch() {
        // Four launches stay quiet, and the fifth prompts.
        launchWithoutPrompt(4);
        assertNotNull(launch());
    }

    @Test
    public void rateOpensStorePageAndNeverPromptsAgain() {
        launchWithoutPrompt(4);
        // Rate opens the store page for the app's own package.
        launch().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=me.chayan.pfcalculator", intent.getDataString());
        // After rating, ten more launches never prompt.
        launchWithoutPrompt(10);
    }

    @Test
    public void laterPromptsAgainAfterAsManyLaunches() {
        launchWithoutPrompt(4);
        AlertDialog dialog = launch();
        // Later restarts the count, so four quiet launches come before the next prompt.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        launchWithoutPrompt(4);
        assertNotNull(launch());
    }
}
