package unnamed

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

/** Font resources loaded through the compat resource loader. */
class FontLoader {
	companion object {
		/** Scratch values reused per thread while resolving font resources. */
		@JvmField val typedValueCache = ThreadLocal<TypedValue>()

		/** The font [id] in [style]; a downloadable font not ready yet gives null and reaches [callback] later. */
		@JvmStatic
		fun loadFont(context: Context, id: Int, value: TypedValue, style: Int, callback: ResourcesCompat.FontCallback?,
			fromLayout: Boolean): Typeface? = ResourcesCompat.getFont(context, id, value, style, callback)
	}
}
