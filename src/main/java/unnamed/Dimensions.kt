package unnamed

import androidx.compose.material3.SliderDefaults

/** Material3 slider sizes in dp, as the shrunk draw lambdas read them. */
object Dimensions {
    /** The tick mark's diameter (the slider's drawTick draws a circle of half this radius). */
    @JvmField val indicatorSize: Float = SliderDefaults.TickSize.value
}
