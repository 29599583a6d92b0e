/*
 * Gives Compose's relative line-to path command a shorter name.
 */
package unnamed

typealias RelativeLineToNode = androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo
