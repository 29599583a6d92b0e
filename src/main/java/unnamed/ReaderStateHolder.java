/*
 * Process-wide atomic holder of the current state, which starts at AppFailure.INITIAL.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ReaderStateHolder {

    public static final AtomicReference currentState = new AtomicReference<>(AppFailure.INITIAL);

}
