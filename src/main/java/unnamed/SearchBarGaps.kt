package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer as RealComposer

/** The search field for a title state that may still be unset: an unset title shows as empty text. */
fun SettingsWidgets.searchBar(query: String?, onQueryChange: Function1<String, Unit>, placeholder: String, modifier: Modifier?,
                              onSearch: Function0<*>?, unused: Float, autoFocus: Boolean, composer: RealComposer, changed: Int, default: Int) =
    searchBar(query ?: "", onQueryChange, placeholder, modifier, onSearch, unused, autoFocus, composer, changed, default)
