package unnamed;

import java.util.concurrent.Executor;

/** MainController's executors: kind 0 runs on the main thread, any other kind on the disk-IO pool. */
public final class SingletonFactory implements Executor {
    public final byte kind;

    public SingletonFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        if (kind == 0) {
            MainController.getInstance().cache.postToMainThread(command);
        } else {
            MainController.getInstance().cache.executeOnDiskIO(command);
        }
    }
}
