/*
 * Makes VectorIcon another name for Compose's ImageVector; both name one type.
 */
package unnamed

typealias VectorIcon = androidx.compose.ui.graphics.vector.ImageVector
