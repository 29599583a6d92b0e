/*
 * Holds four nullable, mutable drawing objects, all empty until assigned, and gives the holder
 * value semantics. Equality, hash and text each read every field at call time, and two caches are
 * equal only when each pair of fields is equal, with null matching null.
 */
package unnamed

// Compose foundation's border cache: the offscreen bitmap, its canvas and draw scope, and the border path.
import androidx.compose.ui.graphics.Canvas as DrawingCanvas
import androidx.compose.ui.graphics.ImageBitmap as BitmapImage
import androidx.compose.ui.graphics.Path as OutlinePath
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope as DrawScopeState

class BorderCache {
  @JvmField var imageBitmap: BitmapImage? = null

  @JvmField var canvas: DrawingCanvas? = null

  @JvmField var canvasDrawScope: DrawScopeState? = null

  @JvmField var borderPath: OutlinePath? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BorderCache) return false

    if (imageBitmap != other.imageBitmap) return false
    if (canvas != other.canvas) return false
    if (canvasDrawScope != other.canvasDrawScope) return false
    if (borderPath != other.borderPath) return false

    return true
  }

  override fun hashCode(): Int {
    // Null fields count as 0, and each step multiplies by 31 before adding, so field order affects
    // the result; equal caches always get equal hashes.
    var result = imageBitmap?.hashCode() ?: 0
    result = 31 * result + (canvas?.hashCode() ?: 0)
    result = 31 * result + (canvasDrawScope?.hashCode() ?: 0)
    result = 31 * result + (borderPath?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "BorderCache(imageBitmap=$imageBitmap, canvas=$canvas, canvasDrawScope=$canvasDrawScope, borderPath=$borderPath)"
  }
}
