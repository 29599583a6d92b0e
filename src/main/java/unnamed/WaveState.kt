package unnamed

import androidx.compose.ui.unit.Density
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

/** Android's scroller fling model: how far and how long a fling of a given velocity goes. */
class WaveState(val friction: Float, density: Density) {
    // Earth's gravity in m/s², times inches per meter, times pixels per inch, times a tuning factor.
    val magicPhysicalCoefficient: Float = 9.80665f * 39.37f * density.density * 160f * 0.84f

    companion object {
        /** Android's fling deceleration exponent, ln(0.78) / ln(0.9). */
        val decelerationRate = (ln(0.78) / ln(0.9)).toFloat()
    }

    class FlingInfo(val initialVelocity: Float, val distance: Float, val duration: Long)

    fun splineDeceleration(velocity: Float): Double = ln(0.35f * abs(velocity) / (friction * magicPhysicalCoefficient).toDouble())

    fun flingInfo(velocity: Float): FlingInfo {
        val l = splineDeceleration(velocity)
        val decelMinusOne = decelerationRate - 1.0
        return FlingInfo(
            velocity,
            (friction * magicPhysicalCoefficient * exp(decelerationRate / decelMinusOne * l)).toFloat(),
            (1000.0 * exp(l / decelMinusOne)).toLong()
        )
    }
}
