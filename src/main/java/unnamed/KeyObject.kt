/*
 * Static forwarders for callers that need plain static methods: three names for one text-style
 * copy, an sp unit packer and a box measure policy. Each method only passes its arguments on to a
 * helper and returns that result, adding no logic of its own.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** TextStyle.copy under the names the compiled screens call (mask bit set: keep the style's own value). */
object KeyObject {
    /**
     * copy, copyWith and of take the same nine arguments in the same order and make the same
     * TextStyleSpec.copyOf call, so any of the three gives the same style.
     */
    @JvmStatic
    fun copy(style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, letterSpacing: Long,
             lineHeight: Long, other: Any?, mask: Int): TextStyle =
        TextStyleSpec.copyOf(style, color, fontSize, fontWeight, fontStyle, letterSpacing, lineHeight, other, mask)

    @JvmStatic
    fun copyWith(style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, letterSpacing: Long,
                 lineHeight: Long, other: Any?, mask: Int): TextStyle =
        TextStyleSpec.copyOf(style, color, fontSize, fontWeight, fontStyle, letterSpacing, lineHeight, other, mask)

    @JvmStatic
    fun of(style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, letterSpacing: Long,
           lineHeight: Long, other: Any?, mask: Int): TextStyle =
        TextStyleSpec.copyOf(style, color, fontSize, fontWeight, fontStyle, letterSpacing, lineHeight, other, mask)
}

/** Packed TextUnits in sp. */
object TextUnits {
    /**
     * The result is UnitsAndLists.sp's packed Long, not a number of pixels.
     */
    @JvmStatic fun sp(value: Int): Long = UnitsAndLists.sp(value)
}

/**
 * boxPolicy passes the alignment and the flag that makes children take the box's minimum
 * constraints unchanged to BoxPolicies.
 */
object BoxLayouts {
    @JvmStatic fun boxPolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        BoxPolicies.boxMeasurePolicy(alignment, propagateMinConstraints)
}
