package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

public final class SessionState {
    /** Raised before a caller parks in pending, so observers see the session as waiting. */
    public final MutableStateHolder shadow = new MutableStateHolder(Boolean.FALSE);
    /** The parked caller; cancelled on dispose. */
    public CancellableContinuation<Unit> pending;

    public CancellableContinuation<Unit> getPendingContinuation() {
        return pending;
    }
}
