package unnamed

import android.view.inputmethod.InputConnection
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/** An input connection handed to the IME; the session closes it and clears it when it ends. */
class ConnectionHolder(@JvmField var connection: InputConnection?)

/** A text input session's callbacks: the current request, and the signal that the session has ended. */
class CallbackState {
    @JvmField val current = AtomicReference<Any?>(null)
    @JvmField val signal: CompletableJob = Job()
}

typealias ViewCallbacks = CallbackState
