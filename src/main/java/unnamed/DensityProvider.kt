package unnamed

import android.content.Context
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize

/** Compose Density of a context, with sizes packed as longs (width in the high 32 bits, float bits). */
class DensityProvider(val density: Density) {
    fun toDpSize(size: Long): DpSize =
        with(density) { Size(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())).toDpSize() }

    fun toSize(dpSize: DpSize): Long {
        val size = with(density) { dpSize.toSize() }
        return (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xffffffffL)
    }

    companion object {
        @JvmStatic
        fun fromContext(context: Context): DensityProvider = DensityProvider(Density(context))
    }
}
