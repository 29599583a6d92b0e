package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// What the WebView's page-turn lambdas ask of the EPUB navigator fragment.

/** The navigator's settings as the page turns read them: the reading direction. */
class NavigatorSettingsState(val direction: PageDirection?)

class NavigatorSettingsModel(val state: StateFlow<NavigatorSettingsState>)

/** The settings model of the fragment: the publication's spine direction. */
fun EpubReaderFragment.settingsModel(): NavigatorSettingsModel =
    NavigatorSettingsModel(MutableStateFlow(NavigatorSettingsState(publication.metadata.spine.direction)))

/** A turn after scrolling (or not) within the resource; the navigator turns the same way either way. */
fun EpubReaderFragment.goForward(scrolled: Boolean, animated: Boolean): Boolean = goForward(animated)

fun EpubReaderFragment.goBackward(scrolled: Boolean, animated: Boolean): Boolean = goBackward(animated)
