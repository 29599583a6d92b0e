package unnamed

// The span-style merge (TextStyleMerger, Compose's SpanStyle.merge) under the names it uses: its
// colors are Compose's, its foregrounds the app's TextForeground (Compose's TextForegroundStyle).

typealias Color = androidx.compose.ui.graphics.Color

/** How text is painted: one color, a brush at an alpha, or unspecified. */
typealias ForegroundStyle = TextForeground

/** A brush of the app's own kinds. */
typealias Brush = BrushType

/** A solid-color brush (Compose's SolidColor). */
typealias SolidColorBrush = DrawModifier

/** The brush's color. */
val DrawModifier.value: Color get() = Color(color.toULong())

/** The color a foreground paints with; Color.Unspecified for a brush. */
val TextForeground.color: Color get() = Color(spacing.toULong())

/** A span's default background: none. */
val androidx.compose.ui.graphics.Color.Companion.DefaultBackground: Color get() = Transparent

/** A span's default text color. */
val androidx.compose.ui.graphics.Color.Companion.DefaultForeground: Color get() = Black

/** Text painted in one [value] color (Compose's ColorStyle). */
data class ColorBrush(val value: Color) : TextForeground {
    override val alpha: Float get() = value.alpha
    override val spacing: Long get() = value.value.toLong()
    override val brush: BrushType? get() = null
}

/** No foreground set: a merge keeps the other style's. */
object UnspecifiedAlpha : TextForeground {
    override val alpha: Float get() = Float.NaN
    override val spacing: Long get() = Color.Unspecified.value.toLong()
    override val brush: BrushType? get() = null
}

/** [color] with its alpha multiplied by [alpha]; a NaN or full alpha leaves it as it is. */
fun applyAlpha(color: Color, alpha: Float): Color =
    if (alpha.isNaN() || alpha >= 1f) color else color.copy(alpha = color.alpha * alpha)
