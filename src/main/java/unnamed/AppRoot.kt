package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.navigation.compose.NavHost
import kotlinx.coroutines.launch
import top.almedor.plothaven.MainActivity
import top.almedor.plothaven.feature.reader.MangaReaderActivity
import androidx.compose.runtime.Composer as RealComposer

/**
 * MainActivity's content: the app frame (ComposeLambda2 case 1: drawer, top bar, navigation host) over the route
 * host, navigation-compose's NavHost on the graph of MultiStateLambda kind 8. The activity's "open" route is
 * navigated to at start and whenever a new intent (or the app itself) asks for one.
 */
object AppRoot : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit { Root() }
        return Unit
    }
}

/** The nav controller, kept across configuration changes and process death as rememberNavController keeps it. */
private fun controllerSaver(context: Context) = Saver<AppNavController, android.os.Bundle>(
    save = { it.saveState() },
    restore = { AppNavController(context).apply { restoreState(it) } },
)

@Composable
private fun Root() {
    val context = LocalContext.current
    val navController = rememberSaveable(saver = controllerSaver(context)) { AppNavController(context) }
    val scope = rememberCoroutineScope()
    val app = getAppContainer(context)
    // A book's "Read" action: the book opens in its reader or player.
    val onAction: (Any?) -> Any? = remember {
        { id ->
            scope.launch {
                val bookId = id as? String ?: (id as Book).id
                app.library.find(bookId)?.let { BookOpenCoroutine(null, null, bookId).openBook(it, context, bookId, app, null) }
            }
        }
    }
    // A comics series opens in the manga reader.
    val onNavigate: (Any?, Any?) -> Any? = remember {
        { chapter, seriesId -> context.startActivity(Intent(context, MangaReaderActivity::class.java).putExtra("series", seriesId as String).putExtra("chapter", chapter as String?)) }
    }
    val start = app.appHost.current().startScreen.name.lowercase()
    val host = remember { ComposableLambda3(-1517379946, RouteHost(navController, context, onAction, onNavigate, start), false) }
    // A failing action's message (CoroutineFinisher.errors) shows as a snackbar.
    val snackbars = remember { SnackbarHostState() }
    LaunchedEffect(snackbars) { CoroutineFinisher.errors.collect { CoroutineFinisher.errors.resetReplayCache(); snackbars.showSnackbar(it) } }
    // The frame sizes itself by the window (its maxWidth picks the window size class), as BoxWithConstraints would.
    val density = LocalDensity.current
    val direction = LocalLayoutDirection.current
    val configuration = LocalConfiguration.current
    val measureScope = object : MeasureScope, Density by density {
        override val layoutDirection = direction
    }
    val packed = with(density) {
        ConstraintsPacker.pack(0, configuration.screenWidthDp.dp.roundToPx(), 0, configuration.screenHeightDp.dp.roundToPx())
    }
    Box(Modifier.fillMaxSize()) {
        ComposeLambda2(navController, host, 1.toByte())
            .invoke(BoxWithConstraintsScopeImpl(measureScope, packed), Composer.of(currentComposer), 0)
        SnackbarHost(snackbars, Modifier.align(Alignment.BottomCenter).navigationBarsPadding())
    }
}

/** The route host: NavHost over the app's route graph, starting at the start screen's route. */
private class RouteHost(
    val navController: AppNavController, val context: Context, val onAction: (Any?) -> Any?,
    val onNavigate: (Any?, Any?) -> Any?, val start: String,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit {
            NavHost(navController, start, Modifier.fillMaxSize()) {
                MultiStateLambda(navController, context, onAction, onNavigate).invoke(this)
            }
            // With the graph set, the activity's "open" route is navigated to: the intent's, then each new one.
            val activity = context as? MainActivity
            if (activity != null) {
                LaunchedEffect(activity) {
                    // The task's book is unused by openIntentBook; it only reads the activity's "open" extra.
                    LaunchTask(Book("", "", BookFormat.EPUB, "", addedAt = 0L), getAppContainer(activity).library, "")
                        .openIntentBook(activity, navController)
                    activity.pendingRoute.collect { route ->
                        if (route is String) {
                            runCatching { RouteNavigation.navigate(navController, route) }
                            activity.pendingRoute.value = null
                        }
                    }
                }
            }
        }
        return Unit
    }
}
