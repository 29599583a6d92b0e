/*
 * Groups an activity with the executor and layout consumer fixed at construction, plus one mutable
 * LayoutInfo field, callback, that can be reassigned later.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executor;

public final class ActivityWindowHolder {
    public LayoutInfo callback;
    public final Activity activity;
    public final Executor executor;
    public final Consumer3 layoutCallback;

    public ActivityWindowHolder(Activity activity, Executor executor, Consumer3 layoutCallback) {
        this.activity = activity;
        this.executor = executor;
        this.layoutCallback = layoutCallback;
    }
}
