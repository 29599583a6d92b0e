package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import android.app.Activity
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowInfoTracker
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.CoroutineScope

/** A token that is active while its registration is bound to a slot. */
class RegistrationToken {
    @Volatile @JvmField var active = false

    fun activate() {
        active = true
    }
}

/** The slot a registration binds its token to; [current] holds the live binding. */
class RegistrationSlot {
    @JvmField val token = RegistrationToken()
    @JvmField val current = AtomicReference<SlotBinding?>(null)
}

class CallbackRegistration(@JvmField val slot: RegistrationSlot = RegistrationSlot())

class SlotBinding(@JvmField val slot: RegistrationSlot, @JvmField val token: RegistrationToken)

/** On cancellation: the slot's binding is released and its token deactivated. */
class CancellationLambda(
    @Suppress("UNUSED_PARAMETER") state: Any?,
    private val registration: CallbackRegistration,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val slot = registration.slot
        val binding = slot.current.get()
        if (binding != null && slot.current.compareAndSet(binding, null)) binding.token.active = false
    }
}

/** The receiver a suspend action block is run with (any receiver). */
typealias ActionScope = Any

object GestureLoops {
    /** Runs the block in the gesture node's coroutine scope. */
    suspend fun <R> run(node: GestureNode, block: suspend (CoroutineScope) -> R): R = block(node.coroutineScope)
}

object TapGestures {
    suspend fun detectTaps(scope: PointerInputScope, onTap: (Offset) -> Unit) = scope.detectTapGestures(onTap = onTap)
}

/** A tap in the text field places the cursor at the tapped character. */
class TextTapHandler(private val state: ReaderController, @Suppress("UNUSED_PARAMETER") arity: Int) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        val layout = state.layoutState?.layoutResult()?.result ?: return
        val offset = state.offsetMapping.transformedToOriginal(layout.getOffsetForPosition(position))
        state.onValueChange(ReaderController.Value(state.currentValue().annotatedText, (offset.toLong() shl 32) or offset.toLong()))
    }
}

/** Hands each folding feature of the window layout to its listener (slidingpanelayout's FoldingFeatureObserver). */
class LayoutInfoObserver(
    @JvmField val backend: WindowInfoTracker,
    private val listener: (FoldingFeature) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(feature: Any?) = listener(feature as FoldingFeature)

    fun foldingFeature(info: WindowLayoutInfo): FoldingFeature? =
        info.displayFeatures.firstOrNull { it is FoldingFeature } as FoldingFeature?
}

/** The window layouts of [activity], from registering with the backend until the flow closes. */
class LayoutCallbackLambda(
    private val backend: WindowInfoTracker,
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        backend.windowLayoutInfo(activity).collect { scope.send(it) }
        scope.awaitClose()
    }
}

@Suppress("FunctionName", "UNUSED_PARAMETER")
fun TransformedFlow(layouts: Flow<Any?>, observer: LayoutInfoObserver, arity: Int): Flow<FoldingFeature> =
    layouts.mapNotNull { observer.foldingFeature(it as WindowLayoutInfo) }
