package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import java.util.Locale
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.PermanentDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import java.util.WeakHashMap

// Small helpers ComposeLambda2's kinds call.

object UiFunctions {
    /** A language tag's name in the user's language; the tag itself when Java has no name for it. */
    @JvmStatic
    fun displayName(tag: String?): String {
        if (tag.isNullOrBlank()) return "all languages"
        val name = Locale.forLanguageTag(tag).displayName
        return name.ifBlank { tag }
    }

    @JvmField val chipShape: Shape = RoundedCornerShape(50)
}

/** A cover: the image model loaded through the app's image loader, cropped to [modifier]. */
object CoverImage {
    @JvmStatic
    fun render(model: Any?, title: String?, modifier: Modifier, placeholder: Any?, composer: androidx.compose.runtime.Composer, changed: Int, default: Int) =
        Defaults.asyncImage(model, title, modifier, placeholder, composer, changed, default)
}

/**
 * The action under an empty search or source list: the app's outlined button that opens the source picker ([state] set
 * true); kinds 2 and 3 are the backup dialogs' Cancel (restore confirm) and Done (restore result), each clearing its
 * dialog's state, drawn as the dialog's Restore is (ComposeBlockDispatcher's labels 5 and 6).
 */
class ActionButtonContent(private val state: androidx.compose.runtime.MutableState<Any?>, private val kind: Byte) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        if (kind == 2.toByte() || kind == 3.toByte()) {
            Buttons.textButton({ state.value = null }, null, false, null, null, null, ComposeBlockDispatcher(if (kind == 2.toByte()) 5 else 6),
                composer as Composer, 805306368, 510)
            return Unit
        }
        AppComponentsKt.filterChip(if (kind == 11.toByte()) "Choose sources" else "Change sources", { state.value = true }, null, null,
            false, false, unnamed.Composer.of(composer), 54, 60)
        return Unit
    }
}

// Empty/error slot of the state box: lays out whichever of its slots are composable content.
object ChipContent {
    @JvmStatic
    fun render(scope: BoxWithConstraintsScope, a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, size: Float,
               f: Any?, flag: Boolean, composer: Composer, changed: Int) {
        for (slot in arrayOf(a, b, c, d, e, f)) {
            @Suppress("UNCHECKED_CAST")
            (slot as? Function2<Composer, Int, Unit>)?.invoke(composer, 0)
        }
    }
}

object ComposeLambda2ModifiersH1 {
    @JvmField val LEADING_ELEMENT: Modifier = Modifier
    @JvmField val CONTENT_ELEMENT: Modifier = Modifier
    @JvmStatic fun then(modifier: Modifier, other: Modifier): Modifier = modifier.then(other)
    @JvmStatic fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        Padding.padding(modifier, start, top, end, bottom, mask)
    @JvmStatic fun paddingXY(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        Padding.paddingSymmetric(modifier, horizontal, vertical)
    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)
    @JvmStatic fun border(modifier: Modifier, width: Float, shape: Shape?, mask: Int): Modifier =
        modifier.border(width.dp, Color.Black, shape ?: RectangleShape)
}

/**
 * The app frame's scaffold: on a compact window the drawer (ComposeLambda2 case 0's sheet) over the top bar and the
 * navigation host; on a wider one the sidebar beside them. The screens' navigate callback (LOCAL_NAVIGATE) leaves its
 * target in [state]; it is navigated to here.
 */
class ProvideContentLambda(
    val windowSize: WindowSize, val controller: StateMachineController, val scope: CoroutineScope,
    val route: kotlin.Pair<*, *>, val navigate: Function1<*, *>, val library: AppNavController,
    val state: MutableState<*>, val content: ComposableLambda3,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = composer.emit { Frame() }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Frame() {
        val onNavigate = composedBlock<(String) -> Unit>(navigate)
        val target = state.value
        LaunchedEffect(target) {
            if (target is String) {
                onNavigate(target)
                (state as MutableState<Any?>).value = null
            }
        }
        // The sidebar's entries test the current route, so the sheet waits for the host's first entry.
        val sheet = ComposeLambda2(route, navigate, 0.toByte()).takeIf { route.first != null }
        val drawer = controller.drawerState
        val compact = windowSize == WindowSize.COMPACT
        val body = @Composable {
            androidx.compose.foundation.layout.Box(Modifier.fillMaxSize()) {
                Column(Modifier.fillMaxSize()) {
                    LibraryTopBar(compact, { scope.launch { drawer.open() } }, library, onNavigate, unnamed.Composer.of(currentComposer), 0)
                    NavigationHost(library, content, unnamed.Composer.of(currentComposer), 0)
                }
                // The top bar's Add books panel, over the screens.
                ImportPanelHost(windowSize, onNavigate)
            }
        }
        if (compact) {
            ModalNavigationDrawer(
                // The sheet takes the sidebar's fixed width, narrower than the window so that the home shows beside it to
                // close it, and as wide before the host's first entry as after: the closed drawer's anchor (minus its width),
                // set while it is empty, stays right, as Material places it by the older anchor until it moves.
                drawerContent = { ModalDrawerSheet(drawer, Modifier.width(300.dp), drawerContainerColor = DialogContainerColor) { sheet?.invoke(this, unnamed.Composer.of(currentComposer), 0) } },
                drawerState = drawer,
                content = body,
            )
        } else {
            Row(Modifier.fillMaxSize()) {
                PermanentDrawerSheet(Modifier.width(300.dp), drawerContainerColor = DialogContainerColor) { sheet?.invoke(this, unnamed.Composer.of(currentComposer), 0) }
                body()
            }
        }
    }
}

private val drawerStates = WeakHashMap<StateMachineController, DrawerState>()

/** The material drawer the frame's drawer controller opens and closes. */
val StateMachineController.drawerState: DrawerState
    get() = synchronized(drawerStates) { drawerStates.getOrPut(this) { DrawerState(DrawerValue.Closed) } }
