// Stand-in for AndroidX AppCompat's activity, which no reachable registry serves: the framework
// Activity, with the Toolbar as its action bar.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar k() {
        return new ActionBar(getActionBar());
    }
}
