package unnamed

import android.os.Bundle
import androidx.compose.runtime.Composable

// The route bodies of a manga series' screen and its migration.

@Composable
fun MangaSeriesRoute(screen: ContextScreenContent, args: Bundle?) {
}

@Composable
fun MangaMigrateRoute(screen: ControllerScreenContent, args: Bundle?) {
}
