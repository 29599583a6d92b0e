/*
 * Gives the vector path's MoveTo command the name MoveToNode.
 */
package unnamed

typealias MoveToNode = androidx.compose.ui.graphics.vector.PathNode.MoveTo
