/*
 * Converts a capacitance between a three-digit capacitor code, picofarads, nanofarads and
 * microfarads, taking the field that has focus when Done is pressed or the button is clicked as
 * the source and rewriting the others. Focus listeners keep one flag per field and show a
 * highlight view for it; calculate() reads those flags, and each unit field is funnelled through
 * fillFromValue() as a whole number of picofarads. Input that fails the checks goes to
 * showError(), which clears all fields. Back and the toolbar's up arrow both ask for confirmation
 * before leaving.
 */
package xyz.fendetix.pfcalculator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;
import java.util.Arrays;

import me.chayan.pfcalculator.R;
import xyz.fendetix.pfcalculator.rater.Initializer;

public class MainActivity extends AppCompatActivity {

    /**
     * Used wherever a Context is needed, including the dialog builder and toasts.
     */
    private Context context = this;
    private EditText capCodeEdit;
    private EditText picosEdit;
    private EditText nanosEdit;
    private EditText microEdit;
    private View capCodeView;
    private View picosView;
    private View nanosView;
    private View microView;
    private View calculateView;

    /**
     * scaleAnim is shared by all four highlight views; rippleAnim plays on the button's overlay.
     */
    private Animation scaleAnim;
    private Animation rippleAnim;
    /**
     * Set and cleared only by the focus listeners in onCreate; calculate() tests them in the order
     * code, picos, nanos, micro and uses the first focused field that has text.
     */
    private boolean capCodeFocused = false;
    private boolean picosFocused = false;
    private boolean nanosFocused = false;
    private boolean microFocused = false;

    // Takes a value in picofarads and fills every field from it
    private void fillFromValue(String value, EditText et) {
        // Needs 2 to 11 characters and no dot; only the first two digits survive and the rest
        // become zeros, so "4750" gives 4700 pF and code 472.
        if (value.length() >= 2 && !value.contains(".") && value.length() <= 11) {
            char[] chars = value.toCharArray();
            // First two digits of the value
            String valueString = Arrays.toString(chars).substring(1, 5).replaceAll(", ", "");
            // Ends with chars.length - 2 zeros for three or more characters, two for "4700", but
            // holds one zero for exactly two characters, which the two-character branch below
            // undoes by dividing by 10.
            StringBuilder zeros = new StringBuilder();
            zeros.append("0");
            for (int i = 1; i < chars.length - 2; i++) {
                zeros.append("0");
            }
            // Capacitor code: two digits followed by the count of remaining digits
            double capCode = Double.parseDouble(valueString + (chars.length - 2));
            double picos;
            if (chars.length == 2) {
                // "47" becomes 470 / 10 = 47 pF.
                picos = (Double.parseDouble(valueString + zeros) / 10);
            } else {
                picos = Double.parseDouble(valueString + zeros);
            }
            double nanos = picos / 1000;
            double micro = picos / 1000000;
            // No grouping, up to ten decimals, trailing zeros dropped: 4700 pF shows as 4700, 4.7
            // and 0.0047.
            DecimalFormat df = new DecimalFormat("##########.##########");
            capCodeEdit.setText(df.format(capCode));
            picosEdit.setText(df.format(picos));
            nanosEdit.setText(df.format(nanos));
            microEdit.setText(df.format(micro));
            // setText replaced the source field's text too, so the cursor is placed after it.
            et.setSelection(et.getText().length());
            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(picosEdit.getWindowToken(), 0);
        } else {
            showError();
        }
    }

    /**
     * Clears all four fields and hides the keyboard. Runs for any input that fails the length or
     * dot checks, or that is no number.
     */
    private void showError() {
        capCodeEdit.setText("");
        picosEdit.setText("");
        nanosEdit.setText("");
        microEdit.setText("");
        Toast.makeText(context, "Please enter correct value", Toast.LENGTH_SHORT).show();
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(picosEdit.getWindowToken(), 0);
    }

    private TextView.OnEditorActionListener createEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int ac, KeyEvent e) {
                if (ac == EditorInfo.IME_ACTION_DONE) {
                    calculate();
                    return true;
                }
                return false;
            }
        };
    }

    // Converts from whichever field currently has focus
    private void calculate() {
        // All four texts are read up front; when no focused field has text, no branch runs and
        // nothing changes.
        String capCodeValue = capCodeEdit.getText().toString();
        String picosValue = picosEdit.getText().toString();
        String nanos = nanosEdit.getText().toString();
        String micro = microEdit.getText().toString();
        int capCode;
        double picos;
        if (!capCodeValue.isEmpty() && capCodeFocused) {
            // Exactly three characters with no dot: two significant digits, then a power of ten.
            if ((capCodeValue.length() == 3) && !capCodeValue.contains(".")) {
                // Worked for "472": 47.2 splits into 47 and a fraction near 0.2; rounding the
                // fraction times 100 to 20 removes floating-point error, giving exponent 10 * 0.20
                // = 2, so 47 * 10^2 = 4700 pF. A code ending in 0 gives 47 pF.
                double exponent = Double.parseDouble(capCodeValue) / 10;
                capCode = (int) exponent;
                exponent = (exponent - capCode);
                long cpc = Math.round(exponent * 100);
                exponent = 10 * ((double) cpc / 100);
                double p = Math.pow(10, exponent);
                Double pic = (capCode * p);
                DecimalFormat df = new DecimalFormat("##########.##########");
                // The code field itself is left as typed.
                picosEdit.setText(df.format(pic));
                nanosEdit.setText(df.format(pic / 1000));
                microEdit.setText(df.format(pic / 1000000));
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(capCodeEdit.getWindowToken(), 0);
            } else {
                showError();
            }
        } else if (!picosValue.isEmpty() && picosFocused) {
            // Picofarads go straight to fillFromValue, which applies its own length and dot
            // checks.
            fillFromValue(picosValue, picosEdit);
        } else if (!nanos.equals("") && nanosFocused) {
            // Length is checked before parsing; anything that does not parse also ends in
            // showError.
            if (nanos.length() >= 1 && nanos.length() <= 8) {
                try {
                    picos = Double.parseDouble(nanos) * 1000;
                } catch (NumberFormatException ex) {
                    showError();
                    return;
                }
                // The cast drops any fraction of a picofarad: "4.7" gives 4700, and "0.1" gives
                // 100 although the product is slightly above it. Results under 10 pF become one
                // digit and fail fillFromValue's length check.
                fillFromValue(String.valueOf((long) picos), nanosEdit);
            } else {
                showError();
            }
        } else if (!micro.equals("") && microFocused) {
            // Same steps as nanofarads with a factor of a million and at most 7 characters; "0.01"
            // gives 10000 pF.
            if (micro.length() >= 1 && micro.length() <= 7) {
                try {
                    picos = Double.parseDouble(micro) * 1000000;
                } catch (NumberFormatException ex) {
                    showError();
                    return;
                }
                fillFromValue(String.valueOf((long) picos), microEdit);
            } else {
                showError();
            }
        }
    }

    /**
     * Yes leaves through the superclass's back handling after a short pause; No only closes the
     * dialog.
     */
    private void confirmExit() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("Do you want to Exit?");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // Calls AppCompatActivity's onBackPressed directly; going through this class's
                // override would open the dialog again.
                MainActivity.super.onBackPressed();
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always asks first.
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Enables the up arrow, which onOptionsItemSelected treats as an exit request.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        scaleAnim = AnimationUtils.loadAnimation(context, R.anim.scale);
        rippleAnim = AnimationUtils.loadAnimation(context, R.anim.ripple);

        Initializer.initialize(context);

        capCodeView = findViewById(R.id.second_view_capCode);
        picosView = findViewById(R.id.second_view_picos);
        nanosView = findViewById(R.id.second_view_nanos);
        microView = findViewById(R.id.second_view_micro);
        calculateView = findViewById(R.id.second_view_calculate);

        capCodeEdit = findViewById(R.id.edt_capCode);
        picosEdit = findViewById(R.id.edt_picos);
        nanosEdit = findViewById(R.id.edt_nanos);
        microEdit = findViewById(R.id.edt_micro);

        // Each field gets its own listener, and every one of them calls calculate() on the Done
        // action.
        capCodeEdit.setOnEditorActionListener(createEditorActionListener());
        picosEdit.setOnEditorActionListener(createEditorActionListener());
        nanosEdit.setOnEditorActionListener(createEditorActionListener());
        microEdit.setOnEditorActionListener(createEditorActionListener());

        RippleButton button = findViewById(R.id.btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });

        // Returning false leaves the event to the button, so the click listener above still fires.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // The overlay shows with the ripple on press and hides on any other action,
                // including moves while the finger is still down.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    calculateView.setVisibility(View.VISIBLE);
                    calculateView.startAnimation(rippleAnim);
                } else {
                    calculateView.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // The four focus listeners follow one pattern: show the field's highlight view with the
        // shared scaleAnim and set its flag, or hide it and clear the flag.
        capCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    capCodeView.setVisibility(View.VISIBLE);
                    capCodeView.startAnimation(scaleAnim);
                    capCodeFocused = true;
                } else {
                    capCodeView.setVisibility(View.GONE);
                    capCodeFocused = false;
                }
            }
        });

        picosEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    picosView.setVisibility(View.VISIBLE);
                    picosView.startAnimation(scaleAnim);
                    picosFocused = true;
                } else {
                    picosView.setVisibility(View.GONE);
                    picosFocused = false;
                }
            }
        });

        nanosEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    nanosView.setVisibility(View.VISIBLE);
                    nanosView.startAnimation(scaleAnim);
                    nanosFocused = true;
                } else {
                    nanosView.setVisibility(View.GONE);
                    nanosFocused = false;
                }
            }
        });

        microEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    microView.setVisibility(View.VISIBLE);
                    microView.startAnimation(scaleAnim);
                    microFocused = true;
                } else {
                    microView.setVisibility(View.GONE);
                    microFocused = false;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // About opens a new activity; the home arrow asks to exit, like Back.
        if (id == R.id.action_about) {
            Intent intent = new Intent(context, About.class);
            startActivity(intent);
            return true;
        } else if(id == android.R.id.home) {
            confirmExit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
