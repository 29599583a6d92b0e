package unnamed

import androidx.compose.ui.graphics.Color

/** Compose's Color for callers that hold it as the packed long (Java can't reach Color's mangled members). */
object ColorValue3 {
    @JvmField val Unspecified: Long = Color.Unspecified.value.toLong()
    @JvmField val Black: Long = Color.Black.value.toLong()
    @JvmField val White: Long = Color.White.value.toLong()
    @JvmField val Transparent: Long = Color.Transparent.value.toLong()

    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

    @JvmStatic
    fun red(color: Long): Float = Color(color.toULong()).red

    @JvmStatic
    fun green(color: Long): Float = Color(color.toULong()).green

    @JvmStatic
    fun blue(color: Long): Float = Color(color.toULong()).blue
}
