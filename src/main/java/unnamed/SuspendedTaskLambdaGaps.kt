package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.ViewConfiguration

// The members SuspendedTaskLambda's bodies call, under the names it gives them.

/** A node whose [onTimeout] fires once its view configuration's long-press timeout has passed. */
open class DelayedAction(@JvmField var onTimeout: (() -> Unit)?) : Modifier.Node(), CompositionLocalConsumerModifierNode

fun <T> ResourceUrls.Companion.get(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<T>): T = node.currentValueOf(local)

fun ViewConfiguration.timeoutMillis(): Long = longPressTimeoutMillis

/** The content URI's metadata load. */
suspend fun ContentUriDataSource.load(): Any? = step()

/** A whole-content read of the source. */
suspend fun ActionRunner.fetch(range: LongRange?): ResultWrapper<*> = read(range)

fun interface InstallDayActor {
    suspend operator fun invoke(): Any?
}

/** Settings edit recording the time of the update check. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun Logger2Callback(kind: Int): AppSettings.() -> AppSettings = { copy(lastUpdateCheck = System.currentTimeMillis()) }

val AppSettings.autoDownload: Boolean get() = autoUpdateApp

/** The stream's suspending source, as the IO bodies read it. */
val CoroutineInputStream.channel: ActionRunner get() = source

/** A spinner's animation state, settled back to rest by body 10. */
class SpinnerState(@JvmField val animationState: AnimationState<Float, AnimationVector1D>)

/** animateTo's default per-frame block: nothing beyond the state update. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun <T, V : AnimationVector> SuspendDispatchLambda(kind: Int): AnimationScope<T, V>.() -> Unit = {}
