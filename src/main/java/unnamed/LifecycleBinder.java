/*
 * Keeps a list of callbacks that lifecycle events update. ON_DESTROY removes a callback, and any
 * other event adds it if absent.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps callbacks bound while a lifecycle lives; a destroyed owner unbinds them (DispatchRunnable kind 10). */
public final class LifecycleBinder {
    public final Lifecycle lifecycle;
    /**
     * Copy-on-write lets readers iterate while events add or remove entries.
     */
    public final List<BoundCallback> bound = new CopyOnWriteArrayList<>();

    public LifecycleBinder(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public static void onStateChanged(BoundCallback callback, LifecycleBinder binder, LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            binder.bound.remove(callback);
        } else if (!binder.bound.contains(callback)) {
            // The contains check keeps each callback in the list at most once.
            binder.bound.add(callback);
        }
    }
}
