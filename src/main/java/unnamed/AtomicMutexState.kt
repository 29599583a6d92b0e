/*
 * Pairs an atomic reference, initially null, with a coroutine mutex for shared use.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.sync.Mutex

public class AtomicMutexState {

    public val holder: AtomicReference<Any?> = AtomicReference(null)

    public val mutex: Mutex = Mutex()

}
