package unnamed

import android.graphics.Shader
import androidx.compose.ui.graphics.Paint

/** The shader a [ShaderBrush] keeps between sizes (the byte and flag are the shrunk build's constructor arguments). */
class ShaderCache(@JvmField val mask: Byte, @JvmField val flag: Boolean) {
    var shader: Shader? = null
}

val Paint.nativePaint: Any get() = asFrameworkPaint()
