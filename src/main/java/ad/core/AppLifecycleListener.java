/*
 * Hooks for application creation and four activity lifecycle steps, which every concrete
 * AbstractAdProvider subclass must implement.
 */
package ad.core;

import android.app.Activity;
import android.app.Application;

public interface AppLifecycleListener {
    void onAppCreated(Application application);

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
