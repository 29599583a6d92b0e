package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/** Completes the future a Task's caller waits on. */
public final class Completer {
    private final SettableFuture<Object> future = SettableFuture.create();

    public boolean complete(Object value) {
        return future.set(value);
    }

    public ListenableFuture<Object> future() {
        return future;
    }

    /** Runs the task with a new completer and hands back the future it completes. */
    public static ListenableFuture<Object> run(Task task) {
        Completer completer = new Completer();
        task.execute(completer);
        return completer.future;
    }
}
