package unnamed

import android.os.Bundle
import androidx.compose.runtime.Composable

// The library's route bodies: home, books by filter and shelf, series, authors, search.

@Composable
fun HomeRoute(screen: HomeScreenContent) {
}

@Composable
fun BooksRoute(screen: ContextScreenContent, args: Bundle?) {
}

@Composable
fun SeriesListRoute(screen: ControllerScreenContent) {
}

@Composable
fun SeriesRoute(screen: ContextScreenContent, args: Bundle?) {
}

@Composable
fun AuthorsRoute(screen: ControllerScreenContent) {
}

@Composable
fun AuthorRoute(screen: ContextScreenContent, args: Bundle?) {
}

@Composable
fun SearchRoute(screen: NavCallbackLambdas) {
}
