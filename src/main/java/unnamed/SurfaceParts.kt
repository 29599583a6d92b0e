package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/** Material's Surface: its colour at a tonal elevation and its background, border and shadow. */
object BorderDefaults {
    /** The surface colour lifted by [elevation] dp when [color] is the scheme's surface colour, else [color]. */
    @JvmStatic
    fun resolveColor(color: Long, elevation: Float, composer: Composer): Long {
        val scheme = UiNodes.colorScheme(composer)
        val surface = Color(color.toULong())
        return if (surface == scheme.surface) scheme.surfaceColorAtElevation(elevation.dp).value.toLong() else color
    }

    @JvmStatic
    fun borderModifier(modifier: Modifier, shape: Shape, backgroundColor: Long, border: BorderStroke?, shadowElevation: Float): Modifier =
        modifier.graphicsLayer(shadowElevation = shadowElevation, shape = shape, clip = false)
            .then(if (border != null) Modifier.border(border, shape) else Modifier)
            .background(Color(backgroundColor.toULong()), shape)
            .clip(shape)
}

object Locals {
    @JvmField val localDensity = LocalDensity
}

/** [dp] in pixels. */
fun Density.toPx(dp: Float): Float = dp * density

/** Semantics blocks kept out of line; kind 25 makes the node a traversal group (Material's Surface). */
class SemanticsLambda(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = when (kind) {
        25 -> receiver.isTraversalGroup = true
        else -> error("No semantics block of kind $kind")
    }
}

object Semantics {
    @JvmStatic
    fun semanticsModifier(modifier: Modifier, mergeDescendants: Boolean, properties: (Any?) -> Unit): Modifier =
        modifier.semantics(mergeDescendants) { properties(this) }
}

object PointerInput {
    @JvmStatic
    fun pointerInputModifier(modifier: Modifier, key: Any?, handler: PointerInputEventHandler): Modifier = modifier.pointerInput(key, handler)
}

/** A pointer handler that takes no gesture, so touches stop at a surface instead of reaching what lies below. */
object NoTouchPassThrough {
    @JvmField val instance = PointerInputEventHandler { }
}
