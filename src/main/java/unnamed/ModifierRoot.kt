/*
 * Two names for the same empty Modifier that chains start from.
 */
package unnamed

import androidx.compose.ui.Modifier

object ModifierRoot {
    @JvmField val empty: Modifier = Modifier
    @JvmField val instance: Modifier = Modifier
}
