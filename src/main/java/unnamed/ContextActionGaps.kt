package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Click actions that reach the app's services through a context: kind 0 the account menu's "Sign out" (the
 * account leaves the settings, the menu closes), kind 1 the import list's "Clear list" (CacheActions 1: only the
 * imports still copying or reading stay), kind 3 a series' chapter sort toggle (saved in its chapter filter).
 */
class ContextAction(private val context: Context, private val first: Any?, private val second: Any?, private val kind: Int) : () -> Unit {
    constructor(context: Context, first: Any?, kind: Int) : this(context, first, null, kind)
    constructor(context: Context, kind: Byte) : this(context, null, null, kind.toInt())

    override fun invoke() {
        val settings = getAppContainer(context).appHost.holder as EventSink
        when (kind) {
            0 -> {
                settings.updateState { (it as AppSettings).copy(account = null) }
                @Suppress("UNCHECKED_CAST")
                (first as MutableState<Any?>).value = false
            }
            3 -> {
                val newestFirst = second as Boolean
                settings.updateState(StateTransform(3.toByte(), first as String) { (it as ChapterFilter).copy(newestFirst = !newestFirst) })
            }
            1 -> CacheActions(context, 1.toByte()).invoke()
            else -> throw IllegalStateException("No context action of kind $kind")
        }
    }
}

/**
 * Remembered callbacks of the library screens: kind 0 hands the listed books to the shelf picker's state,
 * kind 2 the sidebar's navigation (the drawer closes, the route opens), kind 8 a search field's IME action (focus
 * and keyboard go away, then the field's callback runs), kind 21 an anchored-drag node's placement (its content
 * placed at the state's offset along the node's axis; the lookahead pass places it at the target's anchor).
 */
class SwitchFunction2(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Byte) :
    Function0<Unit>, Function1<Any?, Unit> {
    constructor(first: Any?, second: Any?, kind: Byte) : this(first, second, null, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind.toInt()) {
            0 -> (second as MutableState<Any?>).value = first
            else -> throw IllegalStateException("No action of kind $kind")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind.toInt()) {
            8 -> {
                (first as FocusManager).clearFocus(false)
                (second as SoftwareKeyboardController?)?.hide()
                (third as Function0<*>).invoke()
            }
            2 -> {
                (first as kotlinx.coroutines.CoroutineScope).launch { (third as StateMachineController).drawerState.close() }
                (second as AppNavController).navigate(p1 as String)
            }
            21 -> {
                val node = second as AnchoredPlacementNode
                val offset = node.placementOffset((first as androidx.compose.ui.layout.MeasureScope).isLookingAhead).roundToInt()
                val axis = node.placementAxis
                with(p1 as Placeable.PlacementScope) {
                    (third as Placeable).place(if (axis == Orientation.Horizontal) offset else 0, if (axis == Orientation.Vertical) offset else 0)
                }
            }
            else -> throw IllegalStateException("No callback of kind $kind")
        }
    }
}

/** The anchored-drag layout node whose placement kind 21 runs: its content's offset and axis. */
typealias AnchoredPlacementNode = CachedMeasureNode

/** Compose's LocalSavedStateRegistryOwner under the shrunk name. */
object DefaultSaver {
    @JvmField
    val LOCAL = androidx.savedstate.compose.LocalSavedStateRegistryOwner
}

/** Modifier.paint with the shrunk call's default mask: bit 2 default alignment (Center), bit 4 default alpha (1). */
object IconPainting {
    @JvmStatic
    fun paint(modifier: Modifier, painter: Painter, alignment: Alignment?, contentScale: ContentScale, alpha: Float, tint: TintFilter?, defaults: Int): Modifier =
        modifier.paint(
            painter, true,
            if (defaults and 4 != 0 || alignment == null) Alignment.Center else alignment,
            contentScale,
            if (defaults and 16 != 0) 1f else alpha,
            tint?.filter,
        )
}

/** Compose's saver of a saveable state holder: the saved values by key, each key's live registry saved over them. */
object BundleHolderSaver : Saver<BundleSaveableStateHolder, Map<Any?, Any?>> {
    override fun SaverScope.save(value: BundleSaveableStateHolder): Map<Any?, Any?>? {
        @Suppress("UNCHECKED_CAST")
        val map = HashMap(value.values as Map<Any?, Any?>)
        value.registry.forEach { key, registry ->
            val saved = (registry as SaveableStateRegistry).performSave()
            if (saved.isEmpty()) map.remove(key) else map[key] = saved
        }
        return map.ifEmpty { null }
    }

    override fun restore(value: Map<Any?, Any?>): BundleSaveableStateHolder = BundleSaveableStateHolder(value.toMutableMap())
}

/** A switch row's click: hands the inverse of the current checked value to onCheckedChange. */
class CheckedToggle(private val onCheckedChange: Function1<Any?, Any?>, private val checked: Boolean, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        onCheckedChange(!checked)
    }
}

/**
 * The tab row's effect: scrolls to the selected tab's recorded x position. Tabs record theirs by index when laid
 * out, so on the row's first showing it waits for the row's first layout (which sets the scroll range).
 */
class TabScrollEffect(
    private val tabPositions: Map<Int, Int>,
    private val selectedIndex: Int,
    private val scrollState: androidx.compose.foundation.ScrollState,
    completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (selectedIndex !in tabPositions) snapshotFlow { scrollState.maxValue }.first { it != Int.MAX_VALUE }
        val position = tabPositions[selectedIndex] ?: return
        scrollState.animateScrollTo(position)
    }
}

/**
 * A slider drag (Material's SliderState.drag): marks the state dragging, runs the drag block against the state as
 * the current mutation of its drag session (cancelling a lower-or-equal priority one), then clears the flag.
 */
class SliderDragBody(private val state: SliderState, private val block: ReaderTaskLambda, completion: Any?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val session = state.dragSession
        val mutation = Mutation(androidx.compose.foundation.MutatePriority.Default, scope.coroutineContext[kotlinx.coroutines.Job]!!)
        state.dragging = true
        session.startMutation(mutation)
        try {
            session.mutex.lock()
            try {
                block(state)
            } finally {
                session.mutex.unlock()
            }
        } finally {
            session.currentMutation.compareAndSet(mutation, null)
            state.dragging = false
        }
    }
}

/** The account menu's items 1 ("Account & sync" / sign in) and 2 (settings): AccountNavigation on the app's navigation. */
fun AccountAction(navigation: Any?, menuState: MutableState<*>, kind: Int): () -> Any? =
    AccountNavigation(navigation as AppNavController, menuState, kind.toByte()) as () -> Any?

/** The import list CacheActions' kind 1 clears: the library repository's import items. */
val AppContainer.importer: LibraryRepository get() = library
val LibraryRepository.items: kotlinx.coroutines.flow.MutableStateFlow<List<ImportItem>> get() = booksFlow

/** CacheActions' stop (kind 4): the player's play-when-ready, and media3's release of the controller future. */
fun androidx.media3.exoplayer.ExoPlayer.setPlaying(playing: Boolean) {
    playWhenReady = playing
}

object Controllers {
    fun disconnect(future: java.util.concurrent.Future<out androidx.media3.session.MediaController>) =
        androidx.media3.session.MediaController.releaseFuture(future)
}
