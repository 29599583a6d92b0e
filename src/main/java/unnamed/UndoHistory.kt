/*
 * Chains undo records from head back through holder links, adding one record per distinct text and
 * trimming the oldest once the summed text length exceeds 100000.
 */
package unnamed

import unnamed.UndoEntry as AppHost
import unnamed.TextValueState as MeasureScope

/** Keep track of text changes. */
class UndoHistory {
  var head: AppHost? = null
  var tail: AppHost? = null
  var totalLength = 0

  var lastTime: Long? = null

  var dirty = false

  /** Append an undo record. */
  fun append(state: MeasureScope) {
    val value = state.value
    dirty = false
    if (state == head?.state) return

    val lastState = head?.state?.value
    // Unchanged text updates the head's state in place instead of adding a record.
    if (value.text == lastState?.text) {
      if (head != null) head?.state = state
      return
    }

    val lastHead = head
    head = AppHost(lastHead, state)
    tail = null

    totalLength += value.text.length
    if (totalLength <= 100000) return

    var last = head
    if (last?.holder == null) return
    // Stops at the second-oldest record, so cutting its holder link drops exactly one record.
    while (last?.holder?.holder != null) {
      last = last.holder
    }
    last?.holder = null // Drop the oldest record to limit size.
  }
}
