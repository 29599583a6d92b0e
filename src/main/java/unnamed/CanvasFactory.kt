package unnamed

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.nativeCanvas

/** The Android canvas behind a Compose draw canvas, for drawing with android.graphics calls. */
object CanvasFactory {
    @JvmStatic
    fun create(canvas: Canvas): android.graphics.Canvas = canvas.nativeCanvas
}
