/*
 * Reads the window's maximum or current bounds and density through androidx.window and wraps them
 * in Metrics, whose Area hands out copies of the bounds rect.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import androidx.window.layout.WindowMetricsCalculator

/** Window bounds through androidx.window, which picks the API-level path (34+, 30-33, older) itself. */
open class LegacyMetricsCalculator {
    fun computeMetrics(context: Context, mode: Int): Metrics {
        val calculator = WindowMetricsCalculator.getOrCreate()
        // Any mode other than MODE_MAXIMUM gives the current window metrics.
        val metrics = if (mode == WindowMetricsSettings.MODE_MAXIMUM) {
            calculator.computeMaximumWindowMetrics(context)
        } else {
            calculator.computeCurrentWindowMetrics(context)
        }
        return Metrics(Area(metrics.bounds), metrics.density)
    }

    class Metrics(val bounds: Area, val density: Float)

    class Area(private val rect: Rect) {
        /**
         * A fresh Rect on each call, so callers can change it without touching the stored bounds.
         */
        fun toRect(): Rect = Rect(rect)
    }

    companion object {
        @JvmField
        val instance = LegacyMetricsCalculator()
    }
}
