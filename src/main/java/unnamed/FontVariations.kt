/*
 * Builds a font variation settings string from a list of axes and shifts the weight axis by the
 * system font weight adjustment when one is set. With no adjustment, AxisFormatter formats the
 * axes. Otherwise each axis is written as 'name' value, and a weight axis is added when none was
 * given.
 */
package unnamed

import android.content.Context
import android.os.Build
import kotlin.ranges.coerceIn

object FontVariations {
    fun toVariationSettings(settings: VariationSettings, context: Context): String {
        val axes = settings.settings
        val initial = Densities.of(context)
        // Only from Android S on is an adjustment read, and Int.MAX_VALUE is treated as none, so
        // both cases give 0.
        val weightAdjustment =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                Dispatch.fontWeightAdjustment(context.resources.configuration) != Int.MAX_VALUE
            ) {
                Dispatch.fontWeightAdjustment(context.resources.configuration)
            } else {
                0
            }

        if (weightAdjustment == 0) {
            return axes.joinToText(transform = AxisFormatter(initial))
        }

        var sawWeight = false
        return buildString {
            // Example: with an adjustment of 300, a wght of 500 becomes 800 and a wght of 900 is
            // clamped to 1000.
            axes.forEachIndexed { index, axis ->
                val value = if (axis.axisName == "wght") {
                    sawWeight = true
                    (axis.value + weightAdjustment).coerceIn(1f, 1000f)
                } else {
                    axis.value
                }
                if (index != 0) append(",")
                append("'")
                append(axis.axisName)
                append("' ")
                append(value)
            }
            if (!sawWeight) {
                // No weight axis given: adjust the default weight of 400
                val weight = (weightAdjustment + 400f).coerceIn(1f, 1000f)
                if (axes.isNotEmpty()) append(",")
                append("'wght' ")
                append(weight)
            }
        }
    }
}
