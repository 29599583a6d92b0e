/*
 * Builds a WindowInsetsSides from a side mask, joining each matched side with plus, and limits the
 * insets to those sides.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only

object Dialogs {
    /** The insets limited to the sides of a SideMask mask (none: no insets). */
    @JvmStatic
    fun only(insets: WindowInsets, mask: Int): WindowInsets {
        var sides: WindowInsetsSides? = null
        fun add(side: WindowInsetsSides) {
            sides = sides?.plus(side) ?: side
        }
        if (mask and 16 != 0) add(WindowInsetsSides.Top)
        if (mask and 32 != 0) add(WindowInsetsSides.Bottom)
        // START and END are tested as whole masks: every bit of each must be set.
        if (mask and SideMask.START == SideMask.START) add(WindowInsetsSides.Left)
        if (mask and SideMask.END == SideMask.END) add(WindowInsetsSides.Right)
        // No matched side yields zero insets.
        return sides?.let { insets.only(it) } ?: WindowInsets(0, 0, 0, 0)
    }
}
