package unnamed

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlin.math.max

object AnimationUtils {
    /** The modifier drawn in a layer that [block] sets up (the book card's fade). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun composed(modifier: Modifier, block: Function1<*, *>): Modifier =
        modifier.then(Modifier.graphicsLayer(block as androidx.compose.ui.graphics.GraphicsLayerScope.() -> Unit))

    /** CompositionLocalProvider(values) around [content]. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun provideValues(values: Array<androidx.compose.runtime.ProvidedValue<*>>, content: ComposableLambda3) =
        androidx.compose.runtime.CompositionLocalProvider(*values) { content.invoke(androidx.compose.runtime.currentComposer, 0) }

    /** Modifier.border with the width in dp and the colour as packed Color bits. */
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
        modifier.border(width.dp, Color(color.toULong()), shape)

    /** A corner radius made smaller by [by] on both axes, never below zero. */
    @JvmStatic
    fun shrink(radius: CornerRadius, by: Float): CornerRadius =
        CornerRadius(max(0f, radius.x - by), max(0f, radius.y - by))

    /** [label] beside a switch showing [checked]; toggling runs [onToggle]. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun LabeledToggle(label: String, checked: Boolean, onToggle: () -> Unit) =
        AppComponentsKt.settingRow(0, 56, Composer.of(androidx.compose.runtime.currentComposer), null, label, null,
            { _: Boolean -> onToggle() }, checked, true)

    /** The player screen's parts under the names its compiled body calls. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun iconButton(icon: androidx.compose.ui.graphics.vector.ImageVector, description: String, onClick: Function0<*>, size: Float, flag: Boolean, composer: Composer, changed: Int, defaults: Int) =
        PlayerParts.iconButton(icon, description, { onClick() }, composer)

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun headerTitle(title: String, composer: Composer, changed: Int) = PlayerParts.headerTitle(title, composer)

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun trackDetails(title: String, state: PlayerState?, label: String, composer: Composer, changed: Int) = PlayerParts.trackDetails(title, state, label, composer)

    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun playerControls(state: PlayerState?, onOption: Function1<*, *>, composer: Composer, changed: Int) =
        PlayerParts.playerControls(state, onOption as (Any?) -> Unit, composer)

    /** Canvas(modifier) drawing with [onDraw]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun render(changed: Int, composer: androidx.compose.runtime.Composer, modifier: Modifier, onDraw: Function1<*, *>) = composer.emit {
        androidx.compose.foundation.Canvas(modifier) { (onDraw as (androidx.compose.ui.graphics.drawscope.DrawScope) -> Unit)(this) }
    }

    /** Canvas(modifier) drawing with [onDraw], with the changed flags first. */
    @JvmStatic
    fun canvas(changed: Int, composer: androidx.compose.runtime.Composer, modifier: Modifier, onDraw: Function1<*, *>) =
        render(changed, composer, modifier, onDraw)
}
