package unnamed

import androidx.activity.BackEventCompat
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The predictive-back progress that BackHandlerCallback drives. */
val BackHandlerCallback.animatable: AnimatableState get() = dispatcher

/** Back started (kind 1) or progressed (kind 0): the progress snaps to the eased back progress. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun BackEventLambda(callback: BackHandlerCallback, backEvent: BackEventCompat, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    callback.animatable.snapTo(Easings.SLOW_EASE.transform(backEvent.progress))
}

/** Body [kind] of [SuspendedTaskLambda] on [receiver] (kind 11 animates the back progress to 0). */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun BackCancelLambda(receiver: Any?, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    SuspendedTaskLambda(kind.toByte(), receiver).invoke(this)
}
