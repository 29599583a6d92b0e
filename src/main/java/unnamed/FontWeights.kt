/*
 * One shared Compose font weight constant: FontWeight.Medium, weight 500.
 */
package unnamed

import androidx.compose.ui.text.font.FontWeight

object FontWeights {
    @JvmField val CHIP: FontWeight = FontWeight.Medium
}
