/*
 * Lets code in this package name Compose's geometry Offset as Offset.
 */
package unnamed

typealias Offset = androidx.compose.ui.geometry.Offset
