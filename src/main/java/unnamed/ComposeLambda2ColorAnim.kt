package unnamed

import androidx.compose.animation.VectorConverter
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import kotlinx.coroutines.CoroutineScope

/** The colour animation's converter and visibility threshold (Compose's sRGB Color converter; a threshold of 0). */
object ColorDefaults {
    @JvmField val converter: TwoWayConverter<Color, AnimationVector4D> = Color.VectorConverter(ColorSpaces.Srgb)
    @JvmField val threshold: Long = 0L
}

/** Compose's Animatable over a packed colour, as the animated-colour modifier holds it; [animation] is its value as State. */
class ColorAnimatableH1(initial: ColorValue, converter: TwoWayConverter<Color, AnimationVector4D>, threshold: ColorValue, mask: Int) {
    @JvmField val animatable: Animatable<Color, AnimationVector4D> =
        Animatable(Color(initial.packedValue.toULong()), converter, Color(threshold.packedValue.toULong()))
    @JvmField val animation: State<Color> = animatable.asState()
}

/** The effect that keeps the animation following the derived colour until it leaves composition. */
class ColorFollowCoroutineH1(
    private val target: State<*>,
    private val state: ColorAnimatableH1,
    completion: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { target.value }.collect { value ->
            val color = when (value) {
                is ColorValue -> Color(value.packedValue.toULong())
                else -> value as Color
            }
            state.animatable.animateTo(color)
        }
    }
}

/** The animated colour's current value, for the modifier factory. */
class AnimatedColorLambda(private val animation: State<Color>, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = animation.value
}
