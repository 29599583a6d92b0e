package unnamed

import kotlin.coroutines.Continuation

/** Transfer state machine that FileTransferContinuation resumes; arguments are null on resumption. */
interface FileTransferHandler {
    fun transfer(source: Any?, target: Any?, name: Any?, continuation: Continuation<*>): Any?
}
