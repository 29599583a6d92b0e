package unnamed

import android.view.View
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.Composer as RealComposer

// The shelf helpers' one-off names: an infinite transition's float animation, the view holders of a
// compose host, and Material3's AlertDialog as the compiled code calls it.

typealias AnimationSpecHolder = AnimationSpec<Float>

/** A float animation of an owner's infinite transition: its bounds and spec, running while added. */
class InfiniteFloatAnimation(
    @JvmField val owner: AnimationOwner,
    initialValue: Float?,
    targetValue: Float?,
    spec: AnimationSpecHolder,
) : State<Float> {
    var initialValue: Float? = initialValue
        private set
    var targetValue: Float? = targetValue
        private set
    var spec: AnimationSpecHolder = spec
        private set
    var running: Boolean = false
    private val current = mutableFloatStateOf(initialValue ?: 0f)
    override val value: Float get() = current.floatValue

    fun updateValues(initialValue: Float?, targetValue: Float?, spec: AnimationSpecHolder) {
        this.initialValue = initialValue
        this.targetValue = targetValue
        this.spec = spec
        if (!running) current.floatValue = initialValue ?: 0f
    }

    fun setValue(value: Float) {
        current.floatValue = value
    }
}

/** After each composition: pushes the call site's bounds and spec to its animation. */
class AnimatorUpdate(
    private val initialValue: Float?,
    private val animation: InfiniteFloatAnimation,
    private val targetValue: Float?,
    private val spec: AnimationSpecHolder,
    private val kind: Byte,
) : Function0<Unit> {
    override fun invoke() {
        check(kind.toInt() == 7) { "AnimatorUpdate kind $kind" }
        animation.updateValues(initialValue, targetValue, spec)
    }
}

/** Runs the animation while the call site stays with its owner; stops it when either goes. */
class AnimatorDispose(
    private val owner: AnimationOwner,
    private val animation: InfiniteFloatAnimation,
    private val kind: Byte,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        check(kind.toInt() == 3) { "AnimatorDispose kind $kind" }
        animation.running = true
        return object : DisposableEffectResult {
            override fun dispose() {
                animation.running = false
            }
        }
    }
}

/** A view hosted in a compose layout node. */
class NodeViewHolder(@JvmField val view: View)

/** A compose host's hosted views, by the layout node that holds each. */
class NodeHostView {
    @JvmField val layoutNodeToHolder: MutableMap<Any, NodeViewHolder> = LinkedHashMap()
}

/** Material3 AlertDialog under the name the shelf screens call. */
fun Spacing.dialog(
    onDismiss: Function0<*>, confirmButton: Any?, modifier: Modifier?, dismissButton: Any?, title: Any?, text: Any?,
    shape: Shape?, containerColor: Long, iconColor: Long, titleColor: Long, textColor: Long, properties: DialogProperties?,
    composer: RealComposer, changed: Int, default: Int,
) = MaterialDialogs.alertDialog(onDismiss, confirmButton, modifier, dismissButton, title, text, shape, containerColor, iconColor,
    titleColor, textColor, properties, composer, changed, default)

object MaterialDialogs {
    /**
     * Material3 AlertDialog as the compiled code calls it: onDismissRequest, confirm button,
     * modifier, dismiss button, title, text, shape, the four colours (packed; 0 keeps the default)
     * and the dialog properties; the icon and the tonal elevation keep their defaults.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun alertDialog(
        onDismiss: Function0<*>, confirmButton: Any?, modifier: Modifier?, dismissButton: Any?, title: Any?, text: Any?,
        shape: Shape?, containerColor: Long, iconColor: Long, titleColor: Long, textColor: Long, properties: DialogProperties?,
        composer: RealComposer, changed: Int, default: Int,
    ) {
        fun slot(block: Any?): (@androidx.compose.runtime.Composable () -> Unit)? =
            (block as Function2<Any?, Any?, Any?>?)?.let { b -> { b.invoke(androidx.compose.runtime.currentComposer, 0) } }
        fun color(packed: Long, fallback: Color) = if (packed == 0L) fallback else Color(packed.toULong())
        composer.emit {
            AlertDialog(
                onDismissRequest = { onDismiss.invoke() },
                confirmButton = slot(confirmButton) ?: {},
                modifier = modifier ?: Modifier,
                dismissButton = slot(dismissButton),
                title = slot(title),
                text = slot(text),
                shape = shape ?: AlertDialogDefaults.shape,
                containerColor = color(containerColor, AlertDialogDefaults.containerColor),
                iconContentColor = color(iconColor, AlertDialogDefaults.iconContentColor),
                titleContentColor = color(titleColor, AlertDialogDefaults.titleContentColor),
                textContentColor = color(textColor, AlertDialogDefaults.textContentColor),
                properties = properties ?: DialogProperties(),
            )
        }
    }
}

/** The shelf screens' bottom bar (kind 15): the content on the bar's background, in its content colour. */
class ShelfBarContent(
    @JvmField val colors: TagColors,
    @JvmField val content: ComposableLambda3,
    @JvmField val kind: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? {
        check(kind.toInt() == 15) { "ShelfBarContent kind $kind" }
        (composer as RealComposer).emit {
            Box(Modifier.fillMaxWidth().background(Color(colors.background.toULong())).padding(horizontal = 16.dp, vertical = 8.dp)) {
                CompositionLocalProvider(LocalContentColor provides Color(colors.content.toULong())) {
                    content.invoke(androidx.compose.runtime.currentComposer, 0)
                }
            }
        }
        return Unit
    }
}

/** Character boundaries for deleting in a text field: an emoji as a whole when EmojiCompat is loaded. */
object TextBreaks {
    /** EmojiCompat when it is configured and loaded, else null. */
    @JvmStatic
    fun loadedEmoji(): EmojiSupport? =
        if (EmojiSupport.isConfigured()) EmojiSupport.instance().takeIf { it.loadState() == androidx.emoji2.text.EmojiCompat.LOAD_STATE_SUCCEEDED } else null

    /** The boundary after [index]: the end of an emoji there, else the next character break; -1 at the end. */
    @JvmStatic
    fun following(text: String, index: Int): Int {
        if (loadedEmoji() != null) {
            val end = androidx.emoji2.text.EmojiCompat.get().getEmojiEnd(text, index)
            if (end != -1) return end
        }
        val it = java.text.BreakIterator.getCharacterInstance()
        it.setText(text)
        return it.following(index)
    }
}

/**
 * rememberSaveable's side effect: hands the holder this composition's saver, registry, key, value
 * and inputs; a new registry or key re-registers its provider.
 */
class SaveableUpdate(
    private val holder: SaveableHolder,
    private val saver: Saver<Any?, Any>,
    private val registry: SaveableStateRegistry?,
    private val key: String,
    private val value: Any?,
    private val inputs: Array<Any?>,
) : Function0<Unit> {
    override fun invoke() {
        val outdated = holder.registry !== registry || holder.key != key
        holder.registry = registry
        holder.key = key
        holder.saver = saver
        holder.value = value
        holder.inputs = inputs
        if (holder.entry != null && outdated) {
            holder.entry?.unregister()
            holder.entry = null
            holder.register()
        }
    }
}
