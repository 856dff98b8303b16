// Stand-in for AndroidX's AppCompatActivity: a framework Activity whose support fragment
// manager is the framework one.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {

    /**
     * Returns the framework FragmentManager here. AndroidX's AppCompatActivity returns an
     * androidx.fragment.app.FragmentManager instead.
     */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
