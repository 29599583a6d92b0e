/*
 * Names the three phases of a drag, in declared order.
 */
package unnamed

enum class DragEventType {
    Start,
    Move,
    End,
}
