/*
 * A Button subclass that adds no behaviour; its one constructor is the form layout inflation calls
 * with XML attributes.
 */
package xyz.fendetix.pfcalculator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

// The Calculate button; MainActivity shows its ripple view while it is pressed.
public class RippleButton extends Button {

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
