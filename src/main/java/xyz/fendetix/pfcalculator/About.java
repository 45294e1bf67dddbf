/*
 * Screen that only shows the about layout; the main menu's About item starts it, as
 * MainActivityTest checks.
 */
package xyz.fendetix.pfcalculator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import me.chayan.pfcalculator.R;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
