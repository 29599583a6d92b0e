package unnamed

import androidx.compose.foundation.layout.WindowInsetsSides

object SideFlags {
    /** Names the sides set in an insets side mask, as WindowInsetsSides prints them (its boxing is public only to Java). */
    @JvmStatic
    fun describe(flags: Int): String =
        WindowInsetsSides::class.java.getMethod("box-impl", Int::class.javaPrimitiveType).invoke(null, flags).toString()
}
