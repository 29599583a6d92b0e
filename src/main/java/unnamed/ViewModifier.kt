/*
 * Makes ViewModifier another name for Compose's Modifier; no new type is created.
 */
package unnamed

typealias ViewModifier = androidx.compose.ui.Modifier
