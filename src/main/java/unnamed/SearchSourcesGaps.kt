package unnamed

import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * SearchSourcesContent's SearchBar: the app's search bar (AppComponentsKt.searchBar). Its clear icon empties the
 * query through [onValueChange]; [onClear] is the keyboard's search action.
 */
@Composable
fun SourceSearchBar(value: String, onValueChange: (String) -> Unit, placeholder: String, modifier: Modifier, onClear: () -> Unit, height: Dp) =
    AppComponentsKt.searchBar(value, onValueChange, placeholder, modifier, onClear, height.value, false, Composer.of(currentComposer), 0, 0)

/** A count shown as a small badge. */
@Composable
fun CountBadge(count: Int) {
    Badge { Text(count.toString()) }
}
