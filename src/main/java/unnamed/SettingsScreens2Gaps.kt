/*
 * Supplies the library values that SettingsScreens2 refers to under its own names: arrangements,
 * icons, a font and the reader's colour matrix. It also adds a path builder that records icon path
 * steps as a PathNode list in call order. SettingsColors.parseHex is shared by the swatches, which
 * use it to draw, and by HexInputHandler, which uses it to decide when typed text is passed on.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.TouchApp
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.runtime.Composer as RealComposer

// SettingsScreens2's names for library members and the settings' own helpers.
object LinearArrangements {
    @JvmField val top: Arrangement.Vertical = Arrangement.Top
    @JvmField val start: Arrangement.Horizontal = Arrangement.Start
}

interface ColumnPolicy : MeasurePolicy

/**
 * Wraps any MeasurePolicy so it can be typed as ColumnPolicy, delegating every measure call to
 * real.
 */
internal class ColumnPolicyOf(real: MeasurePolicy) : ColumnPolicy, MeasurePolicy by real

object ReadingIcons { @JvmStatic fun readingIcon(): ImageVector = Icons.AutoMirrored.Outlined.MenuBook }

object NavigationIcons { @JvmStatic fun navigationIcon(): ImageVector = Icons.Outlined.TouchApp }

object ImageIcons { @JvmStatic fun imageIcon(): ImageVector = Icons.Outlined.Image }

object FontChoice { @JvmField val valueFont: FontFamily = FontFamily.Monospace }

/** The reader's page colour matrix (ColorMatrices.forConfig) under the settings preview's name. */
object FilterMatrices { @JvmStatic fun build(prefs: MangaReaderPrefs): FloatArray? = ColorMatrices.forConfig(prefs) }

class FilterMatrix(@JvmField val values: FloatArray)

/** Cached icons the settings lists build once. */
object DrawInvalidator {
    /**
     * Both fields start as null and nothing here assigns them. Whatever reads them has to build
     * and store each icon on first use.
     */
    @JvmField var textFieldsIcon: ImageVector? = null
    @JvmField var touchAppIcon: ImageVector? = null
}

/** Path steps as the compiled icon code calls them; [nodes] goes to ImageVectorBuilder.addPath. */
class VectorPathBuilder(mask: Byte) {
    /**
     * Nodes accumulate in call order. Each method appends exactly one node and none of them checks
     * the sequence, so callers must start with a move.
     */
    @JvmField val nodes: MutableList<PathNode> = ArrayList()
    fun moveTo(x: Float, y: Float) { nodes.add(PathNode.MoveTo(x, y)) }
    fun lineTo(x: Float, y: Float) { nodes.add(PathNode.LineTo(x, y)) }
    /**
     * Relative steps are offsets from the current point, while absolute steps such as
     * verticalLineTo are coordinates.
     */
    fun verticalLineRelative(dy: Float) { nodes.add(PathNode.RelativeVerticalTo(dy)) }
    fun horizontalLineRelative(dx: Float) { nodes.add(PathNode.RelativeHorizontalTo(dx)) }
    fun close() { nodes.add(PathNode.Close) }
    fun lineRelative(dx: Float, dy: Float) { nodes.add(PathNode.RelativeLineTo(dx, dy)) }
    fun verticalLineTo(y: Float) { nodes.add(PathNode.VerticalTo(y)) }
    fun horizontalLineTo(x: Float) { nodes.add(PathNode.HorizontalTo(x)) }
    fun moveRelative(dx: Float, dy: Float) { nodes.add(PathNode.RelativeMoveTo(dx, dy)) }
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { nodes.add(PathNode.CurveTo(x1, y1, x2, y2, x3, y3)) }
    fun curveRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        nodes.add(PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3))
    }
    /**
     * In a reflective curve, the first control point is the mirror of the previous curve's second
     * control point, so only the second control point and the end point are passed.
     */
    fun smoothCurveRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { nodes.add(PathNode.RelativeReflectiveCurveTo(dx1, dy1, dx2, dy2)) }
}

/**
 * The whole string must match '#' plus exactly six hex digits. For example, "#1A2B3C" becomes
 * 0xFF1A2B3C, which is fully opaque. "#FFF", "1A2B3C" and "#1A2B3C80" all give null.
 */
object SettingsColors {
    /** "#RRGGBB" as a colour, or null when the text is not one. */
    @JvmStatic fun parseHex(hex: String): Color? =
        if (Regex("#[0-9A-Fa-f]{6}").matches(hex)) Color(0xFF000000 or hex.substring(1).toLong(16)) else null
}

/** The hex field's input: the text follows the typing; a full "#RRGGBB" is handed on. */
class HexInputHandler(private val onChange: Function1<Any?, Any?>, private val text: androidx.compose.runtime.MutableState<String>, kind: Byte) : (String) -> Unit {
    override fun invoke(value: String) {
        // The text always follows the input, so a partial value such as "#1A2" stays visible while
        // typing.
        text.value = value
        // Only a value that parses reaches onChange, so half-typed colours never reach the prefs.
        if (SettingsColors.parseHex(value) != null) onChange(value)
    }
}
