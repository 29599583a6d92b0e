package unnamed

import android.os.Bundle
import androidx.compose.runtime.Composable

// The route body of a book's screen (book/{id}).

@Composable
fun BookRoute(screen: ContextScreenContent, args: Bundle?) {
}
