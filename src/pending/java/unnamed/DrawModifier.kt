package unnamed

/** A brush of one solid color (Compose's SolidColor on the app's brush base). */
class DrawModifier(@JvmField val color: Long) : BrushType() {
    override fun equals(other: Any?): Boolean = other is DrawModifier && other.color == color

    override fun hashCode(): Int = color.hashCode()
}

/** Makes the outline of a shape for a packed size. */
interface PainterFactory {
    fun createOutline(size: Long, layoutDirection: MeasureScope, density: Density2): ComposeUtils
}
