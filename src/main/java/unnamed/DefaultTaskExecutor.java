/*
 * Runs disk work on a fixed pool of four threads and posts other work to the main thread through a
 * Handler that is made on first use.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** androidx.arch.core's DefaultTaskExecutor: a disk-IO pool and a lazily made main-thread handler. */
public class DefaultTaskExecutor {
    public final Object lock = new Object();
    public final ExecutorService diskIO = Executors.newFixedThreadPool(4);
    public volatile Handler mainHandler;

    public static Handler createHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    public void postToMainThread(Runnable runnable) {
        // Double-checked locking: once the Handler is set, the volatile read skips the lock, and
        // the second check under the lock ensures only one Handler is made.
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }
}
