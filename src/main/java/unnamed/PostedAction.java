package unnamed;

import android.app.Application;

/** The two steps ActivityRecreator posts around a recreate: mark the token (kind 2), unregister the watcher (kind 3). */
public final class PostedAction implements Runnable {
    private final Object first;
    private final Object second;
    private final byte kind;

    public PostedAction(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((RecreateWatcher) first).currentlyRecreatingToken = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreateWatcher) second);
        }
    }
}
