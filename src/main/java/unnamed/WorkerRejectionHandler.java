package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes the font request worker thread, at background priority. */
public final class WorkerRejectionHandler implements ThreadFactory {
    @Override
    public java.lang.Thread newThread(java.lang.Runnable runnable) {
        return new java.lang.Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "fonts-androidx");
    }
}
