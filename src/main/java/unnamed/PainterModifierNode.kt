/*
 * Draw node that paints a background behind its content: an optional tint color and an optional
 * brush. When contentScale is AtomicFieldUpdater.None both are drawn over the full area. Otherwise
 * they are drawn inside an outline built from contentScale. That outline is cached together with
 * the size, layout direction and contentScale it was built for. resetState clears these cache
 * keys, so the next draw rebuilds the outline.
 */
package unnamed

import androidx.compose.ui.graphics.Brush as BrushType
import androidx.compose.ui.graphics.Shape as PainterFactory
import androidx.compose.ui.unit.LayoutDirection as Direction
import androidx.compose.ui.graphics.Outline as ComposeUtils

class PainterModifierNode : ModifierNode(), DrawModifierNode, ObserverModifierNode, SemanticsModifierNode {
    var alpha = 0.0f
    var painter: BrushType? = null
    var tintColor: Long = 0L

    /**
     * Set by the ObserverCallback during DrawUtils.updateCache; drawPainter takes it and clears it
     * right away.
     */
    var pendingCache: ComposeUtils? = null
    var contentScale: PainterFactory? = null
    /**
     * Draw size that cachedPainterData was computed for; it is compared with equalsImpl on each
     * draw.
     */
    var cachedSize: Long = 0L
    var cachedPainterData: ComposeUtils? = null
    var lastContentScale: PainterFactory? = null
    var layoutDirection: Direction? = null

    override fun isOpaque(): Boolean {
        return false
    }

    override fun applySemantics(holder: PageItemHolder) {
        PageAdapter.setContentScale(holder, this.contentScale)
    }

    override fun resetState() {
        // Sentinel meaning no size has been cached
        cachedSize = 9205357640488583168L
        cachedPainterData = null
        layoutDirection = null
        lastContentScale = null
        AtomicFieldUpdater.resetNode(this)
    }

    override fun drawPainter(drawer: ContentDrawer) {
        val drawScope = drawer.drawScope
        // In this branch the outline cache is neither read nor updated.
        if (contentScale === AtomicFieldUpdater.None) {
            if (tintColor != ColorValues.unspecified) {
                DrawingScope.drawRect(drawer, tintColor, 0L, 0L, 0.0f, null, 0, 126)
            }
            val largeBitmap = painter
            if (largeBitmap != null) {
                DrawingScope.drawPainter(drawer, largeBitmap, 0L, 0L, this.alpha, null, 118)
            }
        } else {
            val composeUtils: ComposeUtils?
            if (SizeUtils.equalsImpl(drawScope.size, this.cachedSize) && drawer.layoutDirection === this.layoutDirection && this.lastContentScale == this.contentScale) {
                composeUtils = cachedPainterData!!
            } else {
                // Recomputes pendingCache while observing the reads
                DrawUtils.updateCache(this, ObserverCallback(this, drawer, 10.toByte()))
                composeUtils = pendingCache
                // Cleared after reading, so it only holds an outline between the callback and this
                // line.
                pendingCache = null
            }

            cachedPainterData = composeUtils
            cachedSize = drawScope.size
            layoutDirection = drawer.layoutDirection
            lastContentScale = contentScale

            // Throws if neither the cache nor the update produced an outline.
            val outline = composeUtils!!
            if (tintColor != ColorValues.unspecified) {
                DrawUtils.applyTint(drawer, outline, tintColor)
            }

            val largeBitmap = painter
            if (largeBitmap != null) {
                val alpha = this.alpha
                val fill = FillStyle.instance
                if (outline is ColorInfo) {
                    val rect = outline.rect
                    val left = rect.left
                    val top = rect.top
                    drawer.drawBitmap(
                        largeBitmap,
                        (top.toRawBits().toLong() and 0xffffffffL) or (left.toRawBits().toLong() shl 32),
                        DrawUtils.rectSize(rect),
                        alpha,
                        fill
                    )
                } else if (outline is RoundedOutline) {
                    val path = outline.path
                    if (path == null) {
                        val bounds = outline.roundRect
                        val top = bounds.top
                        val left = bounds.left
                        // Takes the high 32 bits of topLeftRadius and uses that one radius for
                        // both halves of the packed corner radius.
                        val radius = Float.fromBits((bounds.topLeftRadius shr 32).toInt())
                        val topLeft = (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                        val width = bounds.right - left
                        val height = bounds.bottom - top
                        drawer.drawRoundRect(
                            largeBitmap,
                            topLeft,
                            (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
                            (radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL),
                            alpha,
                            fill
                        )
                    } else {
                        drawer.drawPath(path, largeBitmap, alpha, fill, 3)
                    }
                } else {
                    // For any other outline type the call reports a missing branch and returns
                    // before drawContent, so the content is not drawn.
                    if (outline !is PathOutline) {
                        WhenErrors.noBranchMatched()
                        return
                    }
                    drawer.drawPath(outline.path, largeBitmap, alpha, fill, 3)
                }
            }
        }

        // Content is drawn last, so it sits above the tint and the brush.
        drawer.drawContent()
    }
}
