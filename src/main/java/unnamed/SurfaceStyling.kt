package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Indication
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** Material's minimum touch target size. */
val MinimumSizeModifier: Modifier = Modifier.minimumInteractiveComponentSize()

/** Material's Surface colour and shape. */
object SurfaceStyling {
    /** [color] lifted by [elevation] dp of tonal elevation when it is the theme's surface colour. */
    @Composable
    fun surfaceColor(color: Long, elevation: Float): Long {
        val scheme = MaterialTheme.colorScheme
        return if (Color(color.toULong()) == scheme.surface) scheme.surfaceColorAtElevation(elevation.dp).value.toLong() else color
    }

    fun surface(modifier: Modifier, shape: Shape, color: Long, border: BorderStroke?, shadowElevation: Float): Modifier =
        BorderDefaults.borderModifier(modifier, shape, color, border, shadowElevation)
}

object Ripples {
    fun create(): Indication = ripple()
}

fun SemanticsElement(properties: (SemanticsPropertyReceiver) -> Unit): Modifier = Modifier.semantics { properties(this) }

/** Semantics blocks kept out of line; kind 8 makes the node a traversal group (Material's clickable Surface). */
class SharedLambda(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = when (kind) {
        8 -> receiver.isTraversalGroup = true
        else -> error("No semantics block of kind $kind")
    }
}
