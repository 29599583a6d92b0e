package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Gives a publication's positions (Readium's PositionsService), one list per reading-order item. */
interface PageMapper : Holder2 {
    suspend fun positionListAlt(): List<List<Annotation2>>

    suspend fun positionList(): List<Annotation2> = positionListAlt().flatten()

    companion object {
        /**
         * positionList in its compiled form: a resumed SuspendCallContinuation2 already holds the list;
         * any other continuation is the caller's, which gets the list (or COROUTINE_SUSPENDED).
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun execute(owner: PageMapper, continuation: Continuation<*>): Any? {
            if (continuation is SuspendCallContinuation2 && continuation.stateBits < 0) return resumedValue(continuation.result)
            val call: suspend () -> Any? = { owner.positionList() }
            return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
        }
    }
}
