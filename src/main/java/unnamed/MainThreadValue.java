/*
 * Passes a value to the main thread. It stores the value under dataLock and posts postValueTask to
 * a handler on the main looper, which is created on first use.
 */
package unnamed;

import android.os.Looper;

public class MainThreadValue extends ValueBase {
    public final void with(Object value) {
        boolean wasUnset;
        synchronized (this.dataLock) {
            // Only a call that finds pendingData at NOT_SET posts the task. While another value is
            // pending, later calls only replace it and post nothing.
            wasUnset = this.pendingData == ValueBase.NOT_SET;
            this.pendingData = value;
        }
        if (!wasUnset) {
            return;
        }
        MainController controller = MainController.getInstance();
        PostValueTask task = this.postValueTask;
        DefaultTaskExecutor executor = controller.cache;
        // Creates the main-thread handler lazily with double-checked locking.
        if (executor.mainHandler == null) {
            synchronized (executor.lock) {
                if (executor.mainHandler == null) {
                    executor.mainHandler = DefaultTaskExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        executor.mainHandler.post(task);
    }

    public MainThreadValue() {
    }

    public MainThreadValue(int value) {
        super(value);
    }
}
