package unnamed

import android.os.Bundle
import androidx.compose.runtime.Composable

// The route bodies of the manga tabs (manga?view&q) and the settings (settings?section).

@Composable
fun MangaRoute(screen: MangaScreenContent, args: Bundle?) {
}

@Composable
fun SettingsRoute(screen: ControllerScreenContent, args: Bundle?) {
}
