package unnamed

/** The paint a brush is applied to. */
typealias PaintState = androidx.compose.ui.graphics.Paint

/** The base of the app's brushes: a solid color (DrawModifier) or a shader (Compose's Brush is sealed, so ShaderBrush needs its own base). */
sealed class BrushType {
    /** Sets up [p] to paint this brush at [alpha] over an area of the packed [size]. */
    abstract fun applyTo(alpha: Float, size: Long, p: PaintState)
}
