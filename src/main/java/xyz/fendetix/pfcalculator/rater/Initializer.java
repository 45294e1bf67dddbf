/*
 * Keeps its state in the private "rater" preferences as a launch count and a rated flag. Each call
 * adds one launch and, once the count reaches LAUNCHES, shows a dialog whose buttons either end
 * prompting for good or restart the count.
 */
package xyz.fendetix.pfcalculator.rater;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

// Counts launches and, at every LAUNCHES-th one, asks the user to rate the app until they do.
public class Initializer {

    private static final int LAUNCHES = 5;

    private Initializer() {
    }

    public static void initialize(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("rater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("rated", false)) {
            return;
        }
        // The count goes up before the check, so the fifth call reads 5, which is not below
        // LAUNCHES, and prompts.
        int launches = prefs.getInt("launches", 0) + 1;
        prefs.edit().putInt("launches", launches).apply();
        if (launches < LAUNCHES) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("Enjoying the app? Please take a moment to rate it.");
        dialog.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This is stored before the store opens, so every later call returns at the rated
                // check.
                prefs.edit().putBoolean("rated", true).apply();
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            }
        });
        dialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Resetting to zero means the prompt comes again on the fifth launch after this
                // one. Closing the dialog any other way leaves the count at five or more, so the
                // next launch prompts again.
                prefs.edit().putInt("launches", 0).apply();
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }
}
