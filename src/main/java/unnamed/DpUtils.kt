package unnamed

/** Dp values held as plain floats: equality and text as Compose's Dp has them. */
object DpUtils {
    @JvmStatic
    fun isEqual(a: Float, b: Float): Boolean = a.compareTo(b) == 0

    @JvmStatic
    fun describe(value: Float): String = if (value.isNaN()) "Dp.Unspecified" else "$value.dp"
}
