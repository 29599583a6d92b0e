package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/** A group of magic shelf rules joined by "and" or "or"; its items are Rules and nested RuleGroups. */
class RuleGroup(join: String = "and") {
    val join: MutableState<Any?> = mutableStateOf(join)
    val rules: SnapshotStateList<Any> = mutableStateListOf()
}
