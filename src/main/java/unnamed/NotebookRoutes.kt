package unnamed

import android.os.Bundle
import androidx.compose.runtime.Composable

// The route bodies of the notebook, the smart shelves and the reading stats.

@Composable
fun NotebookRoute(screen: ContextLambdas) {
}

@Composable
fun MagicShelfRoute(screen: ContextScreenContent, args: Bundle?) {
}

@Composable
fun MagicShelfEditRoute(screen: ControllerScreenContent, args: Bundle?) {
}

@Composable
fun StatsRoute() {
}
