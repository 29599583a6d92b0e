package unnamed

import androidx.compose.runtime.MutableState

/** The app container as the reader settings sheet edits the settings through it (its settings sink, its app host's store). */
typealias ReaderSettingsRepo = AppContainer

/** A series' reader settings: its override, else the account default. */
fun StateEditor<AppSettings>.forSeries(seriesId: String): MangaReaderPrefs = value.mangaSeries[seriesId] ?: value.manga

fun AppHost.forSeries(seriesId: String): MangaReaderPrefs = store.forSeries(seriesId)

/**
 * Sheet actions. Kind 8 drops the series override (back to account defaults) and shows the account scope;
 * 25 closes the menu and opens the series info; 26 closes the menu and opens the category picker; 7 opens a chooser.
 */
@Suppress("UNCHECKED_CAST")
class StateAction(private val first: Any?, private val second: Any?, private val third: MutableState<*>, private val kind: Int) : () -> Unit {
    /** Kind 7 (the backup settings' "Choose sources") opens the chooser that [state] shows. */
    constructor(state: MutableState<*>, kind: Byte) : this(null, null, state, kind.toInt())

    override fun invoke() {
        when (kind) {
            7 -> (third as MutableState<Any?>).value = true
            8 -> {
                val id = second as String
                (first as AppContainer).appHost.store.update { copy(mangaSeries = mangaSeries - id) }
                (third as MutableState<Any?>).value = "account"
            }
            // Kinds 25 and 26 are the library series sheet's: it shows while its state holds the series.
            // Series info opens the series by its id (the tabs' open-series callback takes the id).
            25 -> {
                (third as MutableState<Any?>).value = null
                (first as (Any?) -> Any?)((second as Series).key.key())
            }
            else -> {
                (second as MutableState<Any?>).value = null
                (third as MutableState<Any?>).value = listOf((first as Series).key.key())
            }
        }
    }
}
