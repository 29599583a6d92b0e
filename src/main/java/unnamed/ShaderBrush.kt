package unnamed

import android.graphics.Paint
import android.graphics.Shader
import androidx.compose.ui.graphics.Color

/**
 * Brush that paints with a [Shader] from [createShader], rebuilt whenever the size changes.
 */
abstract class ShaderBrush internal constructor() : BrushType() {

    /**
     * The holder is reused across sizes, and only its shader is replaced.
     */
    var cachedShader: ShaderCache? = null
    // Two NaN floats packed together: no size has been seen yet.
    var lastSize: Long = 9205357640488583168L

    /** Create a new [Shader] based on the current [size] */
    abstract fun createShader(size: Long): Shader

    final override fun applyTo(alpha: Float, size: Long, p: PaintState) {
        var paintShaderHolder = cachedShader
        if (paintShaderHolder == null ||
            !SizeUtils.equalsImpl(lastSize, size)
        ) {
            // An unspecified size drops the cached shader, so nothing is painted with a stale
            // shader.
            if (size == 9205357640488583168L) {
                paintShaderHolder = null
                cachedShader = null
                lastSize = 9205357640488583168L
            } else {
                paintShaderHolder = cachedShader ?: ShaderCache(25.toByte(), false).also { cachedShader = it }
                paintShaderHolder.shader = createShader(size)
                cachedShader = paintShaderHolder
                lastSize = size
            }
        }
        val currentColor = p.color
        // Color is cleared so that the shader, not a solid color, supplies the paint.
        if (currentColor != Color.Unspecified) {
            p.color = Color.Unspecified
        }
        val paintShader = paintShaderHolder?.shader
        if (p.shader != paintShader) {
            p.shader = paintShaderHolder?.shader
        }
        // Paint alpha is 0..255. For example, 128 gives about 0.502, which is compared with the
        // requested 0..1 alpha.
        val paintAlpha = (p.nativePaint as Paint).alpha / 255.0f
        if (paintAlpha != alpha) {
            p.alpha = alpha
        }
    }
}
