package unnamed

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.toBitmap
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchRequest
import androidx.compose.foundation.lazy.layout.PrefetchRequestScope
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.layout.SubcomposeSlotReusePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer as RealComposer

// The small types and lambdas that ComposableLambda2's kinds cast to and call.

/** Keeps up to 7 unused item slots per content type for reuse, as lazy lists do. */
class ItemReusePolicy(val factory: ItemContentFactory) : SubcomposeSlotReusePolicy {
    override fun getSlotsToRetain(slotIds: SubcomposeSlotReusePolicy.SlotIdsSet) {
        val perType = HashMap<Any?, Int>()
        slotIds.removeAll { id ->
            val count = perType.getOrElse(factory.contentTypeOf(id)) { 0 }
            perType[factory.contentTypeOf(id)] = count + 1
            count >= 7
        }
    }

    override fun areCompatible(slotId: Any?, reusableSlotId: Any?) =
        factory.contentTypeOf(slotId) == factory.contentTypeOf(reusableSlotId)
}

/** Runs prefetch requests one at a time on the view's message queue. */
class ViewFrameScheduler(private val view: View) : PrefetchScheduler, PrefetchRequestScope {
    override fun availableTimeNanos() = 4_000_000L

    override fun schedulePrefetch(prefetchRequest: PrefetchRequest) {
        view.post { if (with(prefetchRequest) { this@ViewFrameScheduler.execute() }) schedulePrefetch(prefetchRequest) }
    }
}

/** Without a frame loop each request runs to its end right away. */
class TestFrameScheduler : PrefetchScheduler, PrefetchRequestScope {
    override fun availableTimeNanos() = Long.MAX_VALUE

    override fun schedulePrefetch(prefetchRequest: PrefetchRequest) {
        while (with(prefetchRequest) { this@TestFrameScheduler.execute() }) Unit
    }
}

/** The effect binding a prefetch state to the list's scheduler while the list is composed. */
class PrefetchEffect(
    val prefetchState: LazyLayoutPrefetchState,
    val factory: ItemContentFactory,
    val subcomposeState: SubcomposeLayoutState,
    val scheduler: PrefetchScheduler,
    val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    var active = false
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        active = true
        return scope.onDispose { active = false }
    }
}

@Suppress("UNCHECKED_CAST")
object EffectRunner {
    @JvmStatic
    fun disposableEffect(keys: Array<Any?>, effect: Function1<*, *>, composer: RealComposer) = composer.emit {
        androidx.compose.runtime.DisposableEffect(*keys, effect = effect as DisposableEffectScope.() -> DisposableEffectResult)
    }

    @JvmStatic
    fun launchedEffect(key1: Any?, key2: Any?, block: Function2<*, *, *>, composer: RealComposer) = composer.emit {
        LaunchedEffect(key1, key2, block as suspend CoroutineScope.() -> Unit)
    }
}

/** The items' prefetch-state marker: lists nested in this one can find the state through it. */
fun PrefetchModifier(state: LazyLayoutPrefetchState): Modifier = Modifier

/** Measures through the list's measure policy in an item measure scope. */
class MeasurePolicyLambda(val factory: ItemContentFactory, val policy: ItemMeasurePolicy, val kind: Int) :
    (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override fun invoke(scope: SubcomposeMeasureScope, constraints: Constraints) =
        policy.measure(ItemMeasureScope(factory, scope), constraints)
}

@Suppress("UNCHECKED_CAST")
fun Defaults.subcomposeLayout(state: SubcomposeLayoutState, modifier: Modifier, policy: Function2<*, *, *>, composer: RealComposer, changed: Int) =
    composer.emit { SubcomposeLayout(state, modifier, policy as SubcomposeMeasureScope.(Constraints) -> MeasureResult) }

fun Defaults.asyncImage(model: Any?, description: String?, modifier: Modifier, placeholder: Any?, composer: RealComposer, changed: Int, default: Int) =
    composer.emit {
        val context = LocalContext.current
        val image = produceState<ImageBitmap?>(null, model) {
            value = model?.let {
                val result = coil3.SingletonImageLoader.get(context).execute(coil3.request.ImageRequest.Builder(context).data(it).build())
                (result as? coil3.request.SuccessResult)?.image?.toBitmap()?.asImageBitmap()
            }
        }.value
        if (image != null) Image(image, description, modifier, contentScale = ContentScale.Crop) else Box(modifier)
    }

typealias ProgressItem = androidx.compose.foundation.layout.RowScope

fun ActionButton.iconAction(icon: ImageVector, label: String, scope: ProgressItem, onClick: Function0<*>, selected: Boolean,
                            enabled: Boolean, composer: RealComposer, changed: Int, default: Int) =
    composer.emit {
        IconButton({ onClick() }, enabled = enabled || default and 32 != 0) {
            Icon(icon, label, tint = if (selected) Color(accentColor.toULong()) else Color.Unspecified)
        }
    }

object ReaderIcons {
    @JvmStatic fun contentsIcon(): ImageVector = Icons.AutoMirrored.Filled.List
}

object Padding2 {
    @JvmStatic fun filledBookmarkIcon(): ImageVector = Icons.Filled.Bookmark

    @JvmField val extraItemText: Function2<RealComposer, Int, Unit> = { c, _ -> c.emit { Text("Edit genres…") } }

    @JvmField val extraItemIcon: Function2<RealComposer, Int, Unit> = { c, _ -> c.emit { Icon(Icons.Filled.Edit, null) } }
}

class FilterOptions(val genres: List<String>)

/** A genre menu entry's label: "*" is every genre, "" is none; the chosen one is checked. */
class FilterChipAction(val option: String, val selection: MutableState<Any?>, val kind: Int) : Function2<RealComposer, Int, Unit> {
    override fun invoke(composer: RealComposer, changed: Int) = composer.emit {
        val label = when (option) { "*" -> "All genres"; "" -> "No genre"; else -> option }
        Text(if (selection.value == option) "✓ $label" else label)
    }
}

/** Closes the menu and opens the dialog. */
class ContentKeyAction(val expanded: MutableState<Any?>, val dialog: MutableState<Any?>, val kind: Int) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        dialog.value = true
    }
}

object SearchPanel2 {
    @JvmStatic fun weightModifier(): Modifier = Modifier3NonNeg(1f, true)
}

/** A manga source and whether its first page loads. */
class SourcePreview(val source: eu.kanade.tachiyomi.source.Source?)

object ImageVector2 {
    @JvmStatic
    fun icon(icon: ImageVector, description: String?, modifier: Modifier, tint: Long, composer: RealComposer, changed: Int, default: Int) =
        composer.emit { Icon(icon, description, modifier, Color(tint.toULong())) }
}

// The text field cursor (foundation's Modifier.cursor) under the names ComposableLambda2's last kind reads.

/** A solid cursor colour, packed; 16 (Color.Unspecified) means no colour. */
class CaretBrush(@JvmField val value: Long)

object CursorLocals {
    @JvmField val localCursorBlink = androidx.compose.runtime.staticCompositionLocalOf { true }
    @JvmField val localWindowInfo = androidx.compose.ui.platform.LocalWindowInfo
}

fun androidx.compose.ui.platform.WindowInfo.isWindowFocused(): Boolean = isWindowFocused

/** The cursor's blink: fully shown for half a second, hidden for the next half, while [animate]. */
class CaretBlink(@JvmField val animate: Boolean) {
    var alpha by androidx.compose.runtime.mutableFloatStateOf(0f)

    suspend fun snapToVisibleAndAnimate() {
        alpha = 1f
        if (!animate) return
        while (true) {
            kotlinx.coroutines.delay(500)
            alpha = 0f
            kotlinx.coroutines.delay(500)
            alpha = 1f
        }
    }
}

/** The blink effect, restarted on each edit or cursor move. */
class CaretBlinkEffect(val blink: CaretBlink, val unused: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = blink.snapToVisibleAndAnimate()
}

/** A packed selection (start high, end low), as the blink effect's key. */
data class CaretRange(@JvmField val packed: Long) {
    companion object {
        @JvmStatic fun isCollapsed(packed: Long) = (packed ushr 32).toInt() == packed.toInt()
    }
}

/** Draws the cursor at the collapsed selection, at the blink's current alpha. */
class CaretDraw(
    val blink: CaretBlink,
    val mapping: androidx.compose.ui.text.input.OffsetMapping,
    val value: EditorValue,
    val field: Any?,
    val brush: CaretBrush,
    val kind: Int,
) : (androidx.compose.ui.graphics.drawscope.DrawScope) -> Unit {
    override fun invoke(scope: androidx.compose.ui.graphics.drawscope.DrawScope) {
        val result = (field as? CaretLayoutSource)?.caretLayout() ?: return
        if (blink.alpha == 0f) return
        val offset = mapping.originalToTransformed((value.selection ushr 32).toInt()).coerceIn(0, result.layoutInput.text.length)
        val rect = result.getCursorRect(offset)
        val width = with(scope) { 2.dp.toPx() }
        val x = (rect.left + width / 2).coerceAtMost(scope.size.width - width / 2)
        scope.drawLine(Color(brush.value.toULong()), androidx.compose.ui.geometry.Offset(x, rect.top),
            androidx.compose.ui.geometry.Offset(x, rect.bottom), width, alpha = blink.alpha)
    }
}

/** A text field whose current layout the cursor is drawn over. */
interface CaretLayoutSource {
    fun caretLayout(): androidx.compose.ui.text.TextLayoutResult?
}
