/*
 * A no-argument callback with two behaviours, chosen by the public constructor that built it: mode
 * 0 starts a load in a coroutine, and mode 1 jumps to a page. Both constructors pass their typed
 * arguments into the same untyped private fields. invoke casts them back according to mode, so
 * what a field means depends on the mode.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchAction private constructor(
    val mode: Byte,
    val host: Any?,
    val data: Any?,
    val primaryState: MutableState<Any?>,
    val loadingState: MutableState<Any?>,
    val secondaryState: MutableState<Any?>,
    val source: Any?,
    val errorState: MutableState<Any?>,
    val action: Any?
) : () -> Unit {
    /**
     * Builds a mode 0 action. Arguments are matched to fields by name, not by position; for
     * example, data is the sixth parameter here.
     */
    constructor(
        host: CoroutineScope,
        loadingState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        source: Context,
        action: () -> Unit,
        data: MutableState<Any?>,
        primaryState: MutableState<Any?>,
        secondaryState: MutableState<Any?>
    ) : this(0, host, data, primaryState, loadingState, secondaryState, source, errorState, action)

    /**
     * Builds a mode 1 action. host is the Dimension that gives the page, data is the prefs, and
     * the four Flags2 values become int cells when the action runs.
     */
    constructor(
        host: Dimension,
        data: MangaReaderPrefs,
        primaryState: Flags2,
        loadingState: MutableState<Any?>,
        secondaryState: Flags2,
        source: Flags2,
        errorState: MutableState<Any?>,
        action: Flags2
    ) : this(1, host, data, primaryState, loadingState, secondaryState, source, errorState, action)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Any mode other than 0 takes the page branch.
        when (mode.toInt()) {
            0 -> {
                val scope = host as CoroutineScope
                val context = source as Context
                val function = action as () -> Unit
                val dataState = data as MutableState<Any?>
                // Loading is set and the old error is cleared at once, before the coroutine
                // starts. LoadTask is also given these states, along with the data, primary and
                // secondary states.
                loadingState.value = true
                errorState.value = null
                scope.launch(
                    block = LoadTask(context, function, dataState, primaryState, secondaryState, errorState, loadingState, null, 0)
                        as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                val dimension = host as Dimension
                val config = data as MangaReaderPrefs
                val first = primaryState as Flags2
                val second = secondaryState as Flags2
                val sourceFlags = source as Flags2
                val actionFlags = action as Flags2
                // The page is the dimension's value converted with toInt.
                val page = dimension.value().toInt()
                // Each Flags2 is turned into an int cell with asIntCell, and goToPage receives
                // them with the prefs and the two MutableState fields.
                goToPage(config, first.asIntCell(), loadingState, second.asIntCell(), sourceFlags.asIntCell(), errorState, actionFlags.asIntCell(), page)
            }
        }
    }
}
