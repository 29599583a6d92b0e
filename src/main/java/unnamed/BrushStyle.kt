/*
 * Wraps a ShaderBrush and an alpha as a TextForeground (imported under the alias BrushType),
 * returning the shader as its brush.
 */
package unnamed

import unnamed.BrushType as Brush
import unnamed.TextForeground as BrushType

data class BrushStyle(
  val value: ShaderBrush,
  override val alpha: Float,
) : BrushType {
  override val spacing: Long
    get() = ColorValue.InvertedBlack

  override val brush: Brush
    get() = value
}
