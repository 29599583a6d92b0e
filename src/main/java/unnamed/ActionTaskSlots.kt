package unnamed

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.CompositionImpl
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.runtime.SlotReader
import androidx.compose.runtime.SlotTable
import androidx.compose.runtime.tooling.ObjectLocation
import androidx.compose.runtime.tooling.traceForGroup

// ActionTask's last case: Compose's own search of a composition's slot table for a value.
internal typealias SlotMatch = ObjectLocation
internal typealias ComposeRecord = RememberObserverHolder

internal val ObjectLocation.a: Int get() = group
internal val ObjectLocation.b: Int? get() = dataOffset
internal val RememberObserverHolder.a: Any? get() = wrapped

internal val CompositionImpl.a: ComposerImpl get() = composer
internal val ComposerImpl.c: SlotTable get() = composition.slotTable
internal fun ComposerImpl.I() = parentStackTrace()

internal fun SlotTable.V(): SlotReader = openReader()
internal val SlotTable.i: Int get() = groupsSize

internal fun SlotReader.l(group: Int) = hasObjectKey(group)
internal fun SlotReader.n(group: Int) = groupObjectKey(group)
internal fun SlotReader.h(group: Int, index: Int) = groupGet(group, index)
internal fun SlotReader.c() = close()
internal val SlotReader.b: IntArray get() = table.groups
internal val SlotReader.c: Int get() = table.groupsSize
internal val SlotReader.e: Int get() = table.slotsSize

internal object SlotIndex {
    // A group's first slot: its data anchor plus one slot each for its node, object key and aux.
    fun d(address: Int, groups: IntArray): Int {
        val slot = address * 5
        return groups[slot + 4] + Integer.bitCount(groups[slot + 1] ushr 28)
    }
}

internal fun TreeUtils.c(reader: SlotReader, group: Int, dataOffset: Int?) = reader.traceForGroup(group, dataOffset)

/** A value's composition stack trace, and whether the composition collected source information. */
internal class ScopeResult(val frames: List<androidx.compose.runtime.tooling.ComposeStackTraceFrame>, val sourceInformation: Boolean)

internal val ComposerImpl.C: Boolean get() = composition.parent.collectingSourceInformation

/** ActionTask kind 2: a compose view's own (ViewGroup) key dispatch, which its override falls back to. */
object ComposeViewKeys {
    fun e(view: android.view.ViewGroup, event: android.view.KeyEvent): Boolean =
        view.focusedChild?.dispatchKeyEvent(event) ?: event.dispatch(view, view.keyDispatcherState, view)
}
