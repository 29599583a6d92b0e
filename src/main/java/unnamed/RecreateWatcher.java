/*
 * Lifecycle callbacks tied to one activity that is about to be recreated. onActivityStarted and
 * onActivityDestroyed record that activity's start and destruction. onActivityPaused, for any
 * activity, then calls ActivityRecreateHelper.queueStop at most once, with the token and the saved
 * hash code.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Watches the activity being recreated: once the old one is destroyed without being stopped, its stop is queued. */
public final class RecreateWatcher implements Application.ActivityLifecycleCallbacks {
    Object currentlyRecreatingToken;
    private Activity activity;
    private final int recreatingHashCode;
    private boolean started;
    private boolean destroyed;
    private boolean stopQueued;

    public RecreateWatcher(Activity aboutToRecreate) {
        activity = aboutToRecreate;
        // The hash code is kept because the activity reference is dropped on destroy.
        recreatingHashCode = aboutToRecreate.hashCode();
    }

    @Override public void onActivityCreated(Activity a, Bundle savedInstanceState) {}

    @Override public void onActivityStarted(Activity a) {
        if (activity == a) started = true;
    }

    @Override public void onActivityResumed(Activity a) {}

    @Override public void onActivityPaused(Activity a) {
        // This runs only after destruction with no start seen. A false result from queueStop
        // leaves the state unchanged, so a later pause retries.
        if (destroyed && !stopQueued && !started && ActivityRecreateHelper.queueStop(currentlyRecreatingToken, recreatingHashCode, a)) {
            stopQueued = true;
            currentlyRecreatingToken = null;
        }
    }

    @Override public void onActivityStopped(Activity a) {}

    @Override public void onActivitySaveInstanceState(Activity a, Bundle outState) {}

    @Override public void onActivityDestroyed(Activity a) {
        if (activity == a) {
            // Dropping the reference keeps the watcher from holding the destroyed activity.
            activity = null;
            destroyed = true;
        }
    }
}
