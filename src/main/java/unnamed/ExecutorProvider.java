package unnamed;

import java.util.concurrent.Executor;

/** The shared background executor of media3. */
public final class ExecutorProvider {
    private ExecutorProvider() {
    }

    public static Executor getBackgroundExecutor() {
        return androidx.media3.common.util.BackgroundExecutor.get();
    }
}
