package unnamed;

import java.util.concurrent.RejectedExecutionException;

/** Told when an executor refuses a task, so the work can be failed instead of lost. */
public interface RejectionHandler {
    void onRejected(RejectedExecutionException e);
}
