package unnamed

import android.content.Context
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.unit.Density

/** Compose's font variation settings (a list of axis settings). */
typealias VariationSettings = FontVariation.Settings

/** An axis value that needs no density (a plain float setting). */
val FontVariation.Setting.value: Float get() = toVariationValue(null)

object Densities {
    @JvmStatic fun of(context: Context): Density = Density(context)
}

/** One axis as Typeface variation settings write it: 'wght' 700.0. */
class AxisFormatter(private val density: Density) : (FontVariation.Setting) -> CharSequence {
    override fun invoke(setting: FontVariation.Setting): CharSequence = "'${setting.axisName}' ${setting.toVariationValue(density)}"
}

fun <T> List<T>.joinToText(separator: CharSequence = ", ", transform: (T) -> CharSequence): String =
    joinToString(separator, transform = transform)
