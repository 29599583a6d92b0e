/*
 * A LegacyMetricsCalculator that adds nothing, shared through one static instance.
 */
package unnamed

class Api34MetricsCalculator : LegacyMetricsCalculator() {
    companion object {
        @JvmField
        val instance = Api34MetricsCalculator()
    }
}
