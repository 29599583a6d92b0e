package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import java.util.Locale

// Small helpers ComposeLambda2's kinds call.

object UiFunctions {
    /** A language tag's name in the user's language; the tag itself when Java has no name for it. */
    @JvmStatic
    fun displayName(tag: String?): String {
        if (tag.isNullOrBlank()) return "all languages"
        val name = Locale.forLanguageTag(tag).displayName
        return name.ifBlank { tag }
    }

    @JvmField val chipShape: Shape = RoundedCornerShape(50)
}
