// Stand-in for AndroidX AppCompat's AlertDialog: its Builder hands on to the framework's builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder {

        private final android.app.AlertDialog.Builder a;

        public Builder(Context context) {
            a = new android.app.AlertDialog.Builder(context);
        }

        // Message
        public Builder a(CharSequence message) {
            a.setMessage(message);
            return this;
        }

        // Positive button
        public Builder c(CharSequence text, DialogInterface.OnClickListener listener) {
            a.setPositiveButton(text, listener);
            return this;
        }

        // Negative button
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.setNegativeButton(text, listener);
            return this;
        }

        public android.app.AlertDialog a() {
            return a.create();
        }
    }
}
