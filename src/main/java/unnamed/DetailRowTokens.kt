package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.Composer as RealComposer

// The colours, styles and small composables the compiled detail and sort rows read unqualified.

val primaryTextColor: Long get() = ColorPalette.primaryText
val secondaryTextColor: Long get() = ColorPalette.secondaryText
val accentColor: Long get() = ColorPalette.accent
val selectedColor: Long get() = ColorPalette.accent
val linkColor: Long get() = ColorPalette.link
val surfaceColor: Long get() = ColorPalette.cardBackground
val bodyStyle: TextStyle get() = TypographyTokens.body
val labelStyle: TextStyle get() = TypographyTokens.labelStyle
val linkStyle: TextStyle get() = TypographyTokens.label
val roundedShape: Shape get() = Shapes.ROUNDED
val cardShape: Shape get() = ColorSet.cardShape

typealias SnapshotValueState = State<Any?>

fun composableLambda(key: Int, block: Any, composer: Composer): ComposableLambda3 = ComposableLambdas.rememberComposableLambda(key, block, composer)

/** A thin rule between rows (mask bit 0: default modifier). */
fun DividerLine(modifier: Modifier?, composer: RealComposer, changed: Int, default: Int) {
    composer.emit { HorizontalDivider(if (default and 1 == 0 && modifier != null) modifier else Modifier) }
}

/** A Material3 surface in [shape] and [color] (packed) around [content]; a zero content colour keeps the default. */
@Suppress("UNCHECKED_CAST")
fun SurfaceCard(modifier: Modifier?, shape: Shape, color: Long, contentColor: Long, border: BorderStroke?, content: Any,
                composer: RealComposer, changed: Int) {
    val body = content as @Composable () -> Unit
    composer.emit {
        if (contentColor == 0L) Surface(modifier ?: Modifier, shape, Color(color.toULong()), border = border, content = body)
        else Surface(modifier ?: Modifier, shape, Color(color.toULong()), Color(contentColor.toULong()), border = border, content = body)
    }
}

/** A tag or link click: passes [value] to [onClick]. */
class ClickLambda(val kind: Byte, private val value: Any?, private val onClick: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onClick as (Any?) -> Any?)(value)
    }
}
