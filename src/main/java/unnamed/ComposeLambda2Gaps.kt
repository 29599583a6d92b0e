package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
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

/** A cover: the image model loaded through the app's image loader, cropped to [modifier]. */
object CoverImage {
    @JvmStatic
    fun render(model: Any?, title: String?, modifier: Modifier, placeholder: Any?, composer: androidx.compose.runtime.Composer, changed: Int, default: Int) =
        Defaults.asyncImage(model, title, modifier, placeholder, composer, changed, default)
}

/** The action under an empty search or source list: a button that opens the source picker ([state] set true). */
class ActionButtonContent(private val state: androidx.compose.runtime.MutableState<Any?>, private val kind: Byte) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Kinds 2 and 3: the backup dialogs' Cancel (restore confirm) and Done (restore result), each clearing its dialog's state.
        if (kind == 2.toByte() || kind == 3.toByte()) {
            (composer as androidx.compose.runtime.Composer).emit {
                androidx.compose.material3.TextButton({ state.value = null }) {
                    androidx.compose.material3.Text(if (kind == 2.toByte()) "Cancel" else "Done")
                }
            }
            return Unit
        }
        (composer as androidx.compose.runtime.Composer).emit {
            androidx.compose.material3.TextButton({ state.value = true }) {
                androidx.compose.material3.Text(if (kind == 11.toByte()) "Choose sources" else "Change sources")
            }
        }
        return Unit
    }
}
