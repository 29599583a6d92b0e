package unnamed

object MathUtils {
    @JvmStatic fun cubeRoot(x: Float): Float = Math.cbrt(x.toDouble()).toFloat()
}
