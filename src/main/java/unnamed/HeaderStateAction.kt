package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer as RealComposer

/** The series header's menu and card-size clicks: kinds 2 and 11 open a menu, 6 and 12 close it, 13 flips the card size. */
class HeaderStateAction(private val state: MutableState<Any?>, val kind: Byte) : () -> Unit {
    override fun invoke() {
        state.value = when (kind.toInt()) {
            2, 11 -> true
            13 -> !(state.value as Boolean)
            else -> false
        }
    }
}

/** Opens (13) or closes (15) the category menu. */
class StateToggleAction(private val state: MutableState<Any?>, val kind: Byte) : () -> Unit {
    override fun invoke() {
        state.value = kind.toInt() == 13
    }
}

typealias TextStateSetter = StateUpdate

/** The format menu: "All formats" (null) and each format [formats] offers. */
class FormatMenuContent(private val formats: MutableState<Any?>, private val selected: MutableState<Any?>,
                        private val open: MutableState<Any?>, val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val options = listOf<Pair<Any?, String>>(null to "All formats") +
            (formats.value as? Collection<*>).orEmpty().map { it.toString() to it.toString() }
        (scope as ColumnScope).optionItems(options, selected, open, composer as RealComposer)
        return Unit
    }
}

/** The sort menu: every constant of the current sort's enum, by its name. */
class SortMenuContent(private val sort: MutableState<Any?>, private val open: MutableState<Any?>, val kind: Byte) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val current = sort.value
        val options = (current as? Enum<*>)?.declaringJavaClass?.enumConstants.orEmpty()
            .map { it to it.name.lowercase().replace('_', ' ').replaceFirstChar(Char::titlecase) }
        (scope as ColumnScope).optionItems(options, sort, open, composer as RealComposer)
        return Unit
    }
}

/**
 * The category menu: all ("*"), uncategorized ("") and every category of the manga state [mangaState] holds, then
 * NodeSetter 16's "Manage categories…", which opens the category editor ([filter] holds its series ids) with none.
 */
class CategoryMenuContent(private val mangaState: MutableState<Any?>, private val selected: MutableState<Any?>,
                          private val open: MutableState<Any?>, private val filter: MutableState<Any?>) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val options = listOf<Pair<Any?, String>>("*" to "All categories", "" to "Uncategorized") +
            (mangaState.value as MangaState).categories.map { it to it }
        (scope as ColumnScope).optionItems(options, selected, open, composer as RealComposer)
        composer.emit {
            DropdownMenuItem(text = { NodeSetter(16.toByte()).invoke(Composer.of(currentComposer), 0) },
                onClick = { open.value = false; filter.value = emptyList<String>() })
        }
        return Unit
    }
}
