// Stand-in for AndroidX AppCompat's action bar: hands each call on to the framework's ActionBar.
package androidx.appcompat.app;

public class ActionBar {

    private final android.app.ActionBar a;

    ActionBar(android.app.ActionBar a) {
        this.a = a;
    }

    // Shows or hides the title
    public void e(boolean show) {
        a.setDisplayShowTitleEnabled(show);
    }

    // Shows or hides the home (up) button, which reaches onOptionsItemSelected as android.R.id.home
    public void d(boolean show) {
        a.setDisplayHomeAsUpEnabled(show);
    }
}
