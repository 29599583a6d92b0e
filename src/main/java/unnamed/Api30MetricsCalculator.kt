/*
 * A LegacyMetricsCalculator that adds nothing, shared through one static instance.
 */
package unnamed

class Api30MetricsCalculator : LegacyMetricsCalculator() {
    companion object {
        @JvmField
        val instance = Api30MetricsCalculator()
    }
}
