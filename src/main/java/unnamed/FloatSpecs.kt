package unnamed

/** Android's fling spline: the fraction of distance covered, and the velocity, at a fraction of the fling time. */
object FloatSpecs {
    class FlingResult(val distanceCoefficient: Float, val velocityCoefficient: Float)

    private const val SAMPLES = 100
    private val positions = FloatArray(SAMPLES + 1)

    init {
        // Inverts x(t) of a cubic with tensions P1 = 0.175, P2 = 0.35 by bisection for each sample.
        var xMin = 0.0f
        for (i in 0 until SAMPLES) {
            val alpha = i.toFloat() / SAMPLES
            var xMax = 1.0f
            var x: Float
            var coef: Float
            while (true) {
                x = xMin + (xMax - xMin) / 2.0f
                coef = 3.0f * x * (1.0f - x)
                val tx = coef * ((1.0f - x) * 0.175f + x * 0.35f) + x * x * x
                if (Math.abs(tx - alpha) < 1e-5f) break
                if (tx > alpha) xMax = x else xMin = x
            }
            positions[i] = coef * ((1.0f - x) * 0.5f + x) + x * x * x
        }
        positions[SAMPLES] = 1.0f
    }

    fun flingPosition(time: Float): FlingResult {
        val index = (SAMPLES * time).toInt()
        var distance = 1.0f
        var velocity = 0.0f
        if (index < SAMPLES) {
            val tInf = index.toFloat() / SAMPLES
            val tSup = (index + 1).toFloat() / SAMPLES
            val dInf = positions[index]
            velocity = (positions[index + 1] - dInf) / (tSup - tInf)
            distance = dInf + (time - tInf) * velocity
        }
        return FlingResult(distance, velocity)
    }
}
