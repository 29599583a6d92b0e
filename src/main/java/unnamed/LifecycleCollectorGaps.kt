package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** CommonUtils.repeatOnLifecycle as hand-written state machines call it: with their own continuation. */
fun CommonUtils.Companion.repeatOnLifecycle(
    scope: LifecycleHolder,
    minState: LifecycleState,
    block: Function2<*, *, *>,
    continuation: Continuation<Any?>,
): Any? = (suspend { CommonUtils.repeatOnLifecycle(scope, minState, block) }).startCoroutineUninterceptedOrReturn(continuation)
