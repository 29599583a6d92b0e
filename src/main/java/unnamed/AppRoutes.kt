package unnamed

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// The route bodies of the manga tabs (manga?view&q) and the settings (settings?section).

/**
 * The comics tabs: the route's view is the selected tab (another tab replaces this entry), its q the Discover query;
 * a series opens its screen, a chapter the reader, and the tabs' "Comics & Manga settings" button opens that settings section.
 */
@Composable
fun MangaRoute(screen: MangaScreenContent, args: Bundle?) {
    val view = args?.getString("view") ?: TabScreens.tabKeys[0]
    val q = args?.getString("q")
    TabScreens.TabScreen(
        view,
        q.orEmpty(),
        RouteAction(screen.navController, 16),
        // Each tab opens a series through this callback with the series id (a library card, the sheet's
        // "Series info", a Discover result): RouteAction's default opens manga/series/<id>.
        RouteAction(screen.navController, 18),
        { source, seriesId -> screen.onNavigate(source, seriesId) },
        { screen.navController.navigate("settings?section=manga") },
        Composer.of(currentComposer),
        0,
    )
}

/** The settings at the route's section; another section replaces this entry, and the account row opens the account. */
@Composable
fun SettingsRoute(screen: ControllerScreenContent, args: Bundle?) {
    SettingsScreen(args?.getString("section") ?: "general", RouteAction(screen.navController, 4)) {
        screen.navController.navigate("account")
    }
}
