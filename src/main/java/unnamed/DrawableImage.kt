/*
 * Wraps a Drawable as a SizedRenderable: size queries read the drawable's pixel dimensions, and
 * drawing hands the canvas straight to drawable.draw.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * A [SizedRenderable] that uses a [Drawable] as backing data.
 *
 * @see SizedRenderable
 */
public class DrawableImage(
    public val drawable: Drawable,
) : SizedRenderable {
    override fun getIntrinsicWidth(): Int = drawable.pixelWidth
    override fun getIntrinsicHeight(): Int = drawable.pixelHeight
    override fun hasContent(): Boolean = false
    /**
     * Estimates memory at 4 bytes per pixel, so a 100×50 drawable reports 20,000; a negative
     * product is clamped to 0.
     */
    override fun getSize(): Long = (drawable.pixelHeight * 4L * drawable.pixelWidth).coerceAtLeast(0L)

    override fun drawContent(canvas: Canvas): Unit {
        drawable.draw(canvas)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableImage && drawable == other.drawable
    }

    /**
     * Equality looks only at the drawable; the constant false term matches the shareable=false
     * shown by toString.
     */
    override fun hashCode(): Int = drawable.hashCode() * 31 + false.hashCode()

    override fun toString(): String = "DrawableImage(drawable=$drawable, shareable=false)"
}
