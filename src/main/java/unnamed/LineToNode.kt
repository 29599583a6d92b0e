/*
 * Names Compose's vector path line-to command by a short alias.
 */
package unnamed

typealias LineToNode = androidx.compose.ui.graphics.vector.PathNode.LineTo
