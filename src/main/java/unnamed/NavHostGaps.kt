package unnamed

import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.compose.runtime.currentComposer
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A compiled composable block of the panels: (composer, changed). */
typealias ComposableContent = Function2<Composer, Int, Unit>

/** The overlay box's slot, drawn over the content; it gets the dismiss callback. */
fun interface ContentSlot {
    fun render(onDismiss: () -> Unit, composer: Composer, changed: Int)
}

object ModifierEffects {
    /** The modifier with a callback that receives the node's layout coordinates after each placement. */
    @JvmStatic
    fun observe(modifier: Any?, onChange: (Any?) -> Unit): Modifier =
        ((modifier as? Modifier) ?: Modifier).onGloballyPositioned { onChange(it) }
}

/** A screen's way out (a route pop, a sheet's hide), run by its header's back button. */
class ScreenController(private val close: suspend () -> Unit) {
    suspend fun back() = close()
}

/** The header's back: runs the controller's way out in the screen's scope. */
class ScreenBackAction(private val scope: CoroutineScope, private val controller: ScreenController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        scope.launch { controller.back() }
    }
}

/** What a screen's header shows. */
class HeaderState(val title: String)

object HeaderKt {
    /** The header row: a back button (when [showBack]) and the title. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun header(showBack: Boolean, onBack: () -> Unit, state: HeaderState, onToggle: (Any?) -> Unit, composer: Composer, changed: Int) =
        composer.emit {
            Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                if (showBack) IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
                Text(state.title, Modifier.padding(horizontal = 12.dp), style = AppTypography.title)
            }
        }
}

object Decorations {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun spacer(modifier: Modifier, composer: Composer, changed: Int) = composer.emit { Spacer(modifier) }

    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
        modifier.border(width.dp, Color(color.toULong()), shape)
}

object PaddingModifiers {
    /** Padding for the navigation bars' insets. */
    @JvmField val navigationBars: (Modifier) -> Modifier = { it.navigationBarsPadding() }

    @JvmStatic
    fun insetsPadding(modifier: Modifier, insets: (Modifier) -> Modifier): Modifier = insets(modifier)
}

object ColorAnimations {
    /** Compose's animateColorAsState; the state holds the boxed packed colour. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun animateColor(target: Long, spec: AnimationSpec<Color>?, label: String, composer: Composer, changed: Int, mask: Int): State<ColorValue> {
        var state: State<ColorValue>? = null
        composer.emit {
            val animated = animateColorAsState(Color(target.toULong()), spec ?: spring(), label)
            state = remember(animated) { derivedStateOf { ColorValue(animated.value.value.toLong()) } }
        }
        return state!!
    }
}

/** The nav controller a navigation host moves on. */
typealias Navigator = AppNavController

/** A navigation host's back stack: the nav controller's entries, the last one on screen. */
typealias BackStack = List<androidx.navigation.NavBackStackEntry>

class NavTransitions(val enter: EnterTransition = fadeIn(), val exit: ExitTransition = fadeOut())

fun interface RouteObserver {
    fun onRouteChanged(route: String, depth: Int)
}

/** A route's screen. */
fun interface RouteContent {
    fun content(route: String, navigator: Navigator, composer: Composer, changed: Int)
}

/** Tells the observer the route now shown and the back stack's depth. */
class NavigatorCallback(private val observer: RouteObserver, private val navigator: Navigator, private val backStack: BackStack, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(route: Any?) = observer.onRouteChanged(route as String, navigator.backStack.size)
}

/** The navigation host's block for one route: the route's screen with the navigator. */
class RouteContentLambda(private val content: RouteContent, private val navigator: Navigator, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(route: Any?, composer: Any?, changed: Any?): Any? {
        content.content(route as String, navigator, Composer.of(composer), changed as Int)
        return Unit
    }
}

object NavigationEffects {
    /** Hands [onChange] each route the nav controller moves to, while the caller is in the composition. */
    @JvmStatic
    fun observe(navigator: Navigator, onChange: (Any?) -> Unit, composer: Composer) = composer.emit {
        DisposableEffect(navigator, onChange) {
            val listener = androidx.navigation.NavController.OnDestinationChangedListener { _, destination, _ ->
                destination.route?.let(onChange)
            }
            navigator.addOnDestinationChangedListener(listener)
            onDispose { navigator.removeOnDestinationChangedListener(listener) }
        }
    }
}

object CommonComposables {
    /** navigation-compose's NavHost over the nav controller's graph: each destination shows the route's block. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun navHost(navigator: Navigator, transitions: NavTransitions, content: Any, composer: Composer, changed: Int) = composer.emit {
        val block = composedBlock<(Any?, Any?, Any?) -> Any?>(content)
        val graph = remember(navigator) { navigator.graph }
        NavHost(navigator, graph.startDestinationRoute!!, enterTransition = { transitions.enter }, exitTransition = { transitions.exit }) {
            for (destination in graph) destination.route?.let { route -> composable(route) { block(route, currentComposer, 0) } }
        }
    }

    /** A clickable row: the icon ([model]), title and subtitle, then the trailing content. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun titledRow(model: Any?, title: String, subtitle: String, content: Function2<Composer, Int, Unit>, onClick: () -> Unit, composer: Composer, changed: Int) =
        composer.emit {
            Row(ClickableModifiers.clickable(Modifier.fillMaxWidth(), true, null, null, onClick, 0), verticalAlignment = Alignment.CenterVertically) {
                Row(Modifier.weight(1f)) {
                    if (model is androidx.compose.ui.graphics.vector.ImageVector) SettingsRowContent(model, title, subtitle)
                    else SettingsRowContent(androidx.compose.material.icons.Icons.Outlined.Settings, title, subtitle)
                }
                content(Composer.of(androidx.compose.runtime.currentComposer), 0)
            }
        }
}

/** The user rows of the friends list are the search's user rows. */
typealias FriendRowsKt = UserRows

fun UserRows.friendRow(user: UserSummary, handle: String, trailing: Any, composer: Composer, changed: Int) =
    userRow(user, handle, trailing, composer, changed)

/**
 * "Turn these sources on for the web": enables the series' sources in the account's manga settings
 * (SuspendTask kind 0), puts its message in [notice] (none when it worked), then syncs.
 */
class ScopedListAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val series: List<List<String>>,
    private val notice: MutableState<String?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            val message = withContext(Dispatchers.IO) { SuspendTask(0, context, ArrayList(series))() } as String?
            notice.value = message
            if (message == null) ScopedContextAction(scope, context, 0).invoke()
        }
    }
}

/** Symmetric padding of one value on both axes. */
fun Padding.paddingSymmetric(modifier: Modifier, both: Float): Modifier = paddingSymmetric(modifier, both, both)
