@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.layout.WindowInsetsSides

object SideFlags {
    /** Names the sides set in an insets side mask, as WindowInsetsSides prints them. */
    @JvmStatic
    fun describe(flags: Int): String = WindowInsetsSides(flags).toString()
}
