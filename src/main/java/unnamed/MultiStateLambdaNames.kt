package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.navigation.compose.composable

// The library parts and screen contents MultiStateLambda's cases name.

typealias LazyListBuilder = LazyListScope

typealias LazyGridBuilder = LazyGridScope

typealias ItemKeyLambda = IndexedKeyProvider

typealias ContentTypeLambda = ItemContentTypeProvider

typealias ListKeyLambda = ItemKeySelector

typealias GridKeyLambda = ItemKeySelector

/** LazyListScope.item(key) { content }. */
@Suppress("UNCHECKED_CAST")
fun LazyListScope.addItem(key: Any?, content: Any) =
    item(key, null, content as @Composable LazyItemScope.() -> Unit)

/** LazyListScope.items(count, key, contentType) { index -> content }. */
@Suppress("UNCHECKED_CAST")
fun LazyListScope.addItems(count: Int, key: (Int) -> Any, contentType: (Int) -> Any?, content: ComposableLambda3) =
    items(count, key, contentType, content as @Composable LazyItemScope.(Int) -> Unit)

/** LazyGridScope.items(count, key, contentType) { index -> content }. */
@Suppress("UNCHECKED_CAST")
fun LazyGridScope.addGridItems(count: Int, key: (Int) -> Any, contentType: (Int) -> Any?, content: ComposableLambda3) =
    items(count, key, null, contentType, content as @Composable LazyGridItemScope.(Int) -> Unit)

/** navigation-compose's NavGraphBuilder. */
typealias NavGraphScope = androidx.navigation.NavGraphBuilder

object NavGraphDsl {
    /** composable(route, arguments) { content }; mask is composable's default mask. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun screen(graph: NavGraphScope, route: String, arguments: List<NamedArgumentSpec>?, content: Any, mask: Int) {
        graph.composable(route, arguments.orEmpty().map { it.toNavArgument() }, content = composedBlock(content))
    }
}

/** The navigation library's own argument for a route argument built by createNavArgument. */
fun NamedArgumentSpec.toNavArgument(): androidx.navigation.NamedNavArgument = androidx.navigation.navArgument(name) {
    type = androidx.navigation.NavType.fromArgType(argument.type.name, null)
    nullable = argument.isNullable
    if (argument.hasDefaultValue) defaultValue = argument.defaultValue
}

/** navArgument(name) { ... }. */
typealias RouteArguments = CommonUtils

fun CommonUtils.Companion.argument(name: String, builder: (ArgumentBuilderScope) -> Unit): NamedArgumentSpec =
    createNavArgument(name, builder)

/** The builder of a route's query argument (filter, shelf, view, q, section): an optional string. */
class NavArgumentLambda(val kind: Int) : (ArgumentBuilderScope) -> Unit {
    override fun invoke(scope: ArgumentBuilderScope) {
        scope.type = ArgType.stringType
        scope.nullable = true
    }
}

/** LazyLayout prefetch: the handle provider the prefetch state holds while the layout is composed. */
class ItemPlacementHost {
    var placement: PlacementSpec? = null
}

typealias PlacementAnchor = ItemContentFactory

typealias PlacementState = SubcomposeLayoutState

typealias PlacementConstraints = PrefetchScheduler

class PlacementSpec(val factory: PlacementAnchor, val state: PlacementState, val scheduler: PlacementConstraints)

// Screen and item contents of the cases no kept caller builds (MultiStateLambda kinds 0, 3 and 8): they hold what
// their call sites capture; the composable bodies are not among the kept files.

class HeaderLambda(val state: androidx.compose.runtime.MutableState<Any?>, val kind: Byte)

class EntryItemContent(val entries: List<*>, val onClick: (Any?) -> Any?, val context: Context)

class GridItemContent(val items: List<*>, val scope: kotlinx.coroutines.CoroutineScope, val context: Context, val onSelect: (Any?) -> Any?)

/** Content with no kept body: it emits nothing (a lazy item's or a screen's composable, any arity). */
class EmptyContent : (Any?, Any?, Any?) -> Any?, (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = Unit
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = Unit
}

object StaticContent {
    // The empty-state item's body is not among the kept files.
    val emptyState: Any = EmptyContent()
}

/**
 * A route's content as navigation-compose's composable() calls it: (AnimatedContentScope,
 * NavBackStackEntry, composer, changed). Body gets the entry's arguments.
 */
abstract class RouteScreenContent : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val args = (entry as? androidx.navigation.NavBackStackEntry)?.arguments
        Composer.of(composer).emit { Body(args) }
        return Unit
    }

    @Composable
    abstract fun Body(args: android.os.Bundle?)
}

class HomeScreenContent(val navController: AppNavController, val context: Context, val onAction: (Any?) -> Any?, val onNavigate: (Any?, Any?) -> Any?) : RouteScreenContent() {
    @Composable
    override fun Body(args: android.os.Bundle?) = HomeRoute(this)
}

class ContextScreenContent(val navController: AppNavController, val context: Context, val kind: Byte) : RouteScreenContent() {
    @Composable
    override fun Body(args: android.os.Bundle?) = when (kind.toInt()) {
        0 -> MangaSeriesRoute(this, args)
        1 -> MagicShelfRoute(this, args)
        2 -> BooksRoute(this, args)
        3 -> SeriesRoute(this, args)
        4 -> AuthorRoute(this, args)
        else -> BookRoute(this, args)
    }
}

class ControllerScreenContent(val navController: AppNavController, val kind: Byte) : RouteScreenContent() {
    @Composable
    override fun Body(args: android.os.Bundle?) = when (kind.toInt()) {
        0 -> MangaMigrateRoute(this, args)
        1 -> SettingsRoute(this, args)
        2 -> MagicShelfEditRoute(this, args)
        3 -> FriendsRoute(this)
        4 -> AccountRoute(this)
        5 -> SeriesListRoute(this)
        else -> AuthorsRoute(this)
    }
}

class ContextLambdas(val context: Context, val kind: Byte) : RouteScreenContent() {
    @Composable
    override fun Body(args: android.os.Bundle?) = NotebookRoute(this)
}

class NavCallbackLambdas(val navController: AppNavController, val onAction: (Any?) -> Any?, val kind: Byte) : RouteScreenContent() {
    @Composable
    override fun Body(args: android.os.Bundle?) = SearchRoute(this)
}

class MangaScreenContent(val navController: AppNavController, val onAction: (Any?) -> Any?, val onNavigate: (Any?, Any?) -> Any?) : RouteScreenContent() {
    @Composable
    override fun Body(args: android.os.Bundle?) = MangaRoute(this, args)
}

/** The "stats" route's content (composable() gets it as it is). */
object StatsScreenContent : RouteScreenContent() {
    @Composable
    override fun Body(args: android.os.Bundle?) = StatsRoute()
}

object StaticScreens {
    @JvmField val stats: Any = StatsScreenContent
}

// Case 2: an observation registered while its scope is attached.

typealias ObserveTarget = Any
typealias ObserveKey = Any

interface ObservedScope {
    val owner: Any?
    val onChanged: (Any?) -> Any?
    val onApplied: Any?
    var registration: ObserverHandle?
    fun isAttached(): Boolean
}

fun interface ObservationRegistry {
    fun register(target: ObserveTarget, key: ObserveKey, callback: ChangeCallback, onApplied: Any?)
}

/** The host an observation registers with (not the lifecycle ObserverHost). */
interface ObservationHost {
    val observer: ObservationRegistry
    val current: java.util.concurrent.atomic.AtomicReference<Any?>
}

/** Tells the scope's change handler about a change to the observed target. */
class ChangeCallback(
    val owner: Any?,
    val onChanged: (Any?) -> Any?,
    val handleRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        onChanged(value)
    }
}

class ObserverHandle(val host: ObservationHost, val observer: ObservationRegistry)

// Case 11: a frame's delta goes straight to the scrollable state.
fun ScrollHandler.scrollBy(target: ScrollTarget, delta: Float): Float = dispatchRawDelta(delta)

// Case 12: the navigator adds the entry for a destination to its back stack.

typealias RouteDestination = Destination

interface StackEntry {
    val id: String
}

fun interface DestinationNavigator {
    fun navigate(destination: RouteDestination, args: android.os.Bundle?, entry: StackEntry, restoredEntries: List<Any?>)
}

/** The manga reader has no status-bar setting: in fullscreen the status bar stays hidden. */
val ReaderSettings.showStatusBar: Boolean get() = false

/** Case 4 (no kept caller): the job that saves the toggle's new value in its store, off the main thread. */
@Suppress("UNUSED_PARAMETER")
fun ToggleUpdateJob(
    store: PreferenceStore, enabled: Boolean, context: Context, state: androidx.compose.runtime.MutableState<Any?>, completion: Any?,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        store.mutableState.value = enabled
        store.save(enabled)
    }
}
