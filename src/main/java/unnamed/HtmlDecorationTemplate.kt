/*
 * Describes a "boxes" decoration layout as a width mode, an element function and a stylesheet, and
 * writes it to JSON under the keys layout, width and stylesheet. Width is set once in the
 * initializer, and equals, hashCode and toString all read the same three fields.
 */
package unnamed

import android.os.Parcelable

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics

import org.json.JSONObject

class HtmlDecorationTemplate(
    element: ElementFactory,
    @JvmField val stylesheet: String
) : JsonConvertible {
    @JvmField val width: WidthMode
    /**
     * Equality compares this function object with equals, which for most lambdas is identity, so
     * templates built from separate lambda instances usually compare unequal.
     */
    @JvmField val element: Function1<*, *> = element

    companion object {
        @JvmField var counter: Int = 0
    }

    init {
        val creator: Parcelable.Creator<DecorationLayout> = DecorationLayout.CREATOR
        val mode: WidthMode = WidthMode.WRAP
        // Width is always WRAP because no constructor parameter can set it.
        width = mode
    }

    override fun toJson(): JSONObject {
        val obj = JSONObject()
        val creator: Parcelable.Creator<DecorationLayout> = DecorationLayout.CREATOR
        // The layout key is always the constant "boxes", whatever the fields hold.
        obj.put("layout", "boxes")
        obj.put("width", width.jsonValue)
        // putOpt skips a null value, but stylesheet is a non-null String, so the key is always
        // written.
        obj.putOpt("stylesheet", stylesheet)
        return obj
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is HtmlDecorationTemplate) {
                val that = other
                val creator: Parcelable.Creator<DecorationLayout> = DecorationLayout.CREATOR
                if (this.width == that.width && Intrinsics.areEqual(element, that.element) && Intrinsics.areEqual(stylesheet, that.stylesheet)) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash folds in fields in a fixed order: ((BOXES*31 + width)*31 + element)*31 +
        // stylesheet.
        val i = DecorationLayout.BOXES.hashCode() * 31
        val i1 = (width.hashCode() + i) * 31
        val i2 = (element.hashCode() + i1) * 31
        return stylesheet.hashCode() + i2
    }

    override fun toString(): String {
        return "HtmlDecorationTemplate(layout=" + DecorationLayout.BOXES + ", width=" + width + ", element=" + element + ", stylesheet=" + stylesheet + ")"
    }
}
