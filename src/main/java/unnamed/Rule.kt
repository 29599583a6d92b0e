package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

/**
 * One condition of a magic shelf as the rule editor edits it. Every part is snapshot state, so an
 * edit recomposes the editor. A list operator keeps its choices in values, a range its ends in
 * valueStartState/valueEndState (valueEnd is also the unit of a relative amount).
 */
class Rule(field: String = "", operator: String = "", value: String = "", values: List<String> = emptyList(),
           valueStart: String = "", valueEnd: String = "") {
    var field: String by mutableStateOf(field)
    var operator: String by mutableStateOf(operator)
    var value: String by mutableStateOf(value)
    val values: SnapshotStateList<String> = values.toMutableStateList()
    val valueStartState: MutableState<Any?> = mutableStateOf(valueStart)
    val valueEndState: MutableState<Any?> = mutableStateOf(valueEnd)
}
