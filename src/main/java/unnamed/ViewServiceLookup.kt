package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Looks up, on first use, the input method manager of the view a kind-0 DocumentImporter holds. */
class ViewServiceLookup(private val owner: DocumentImporter, @JvmField val kind: Int) : () -> InputMethodManager {
    override fun invoke(): InputMethodManager =
        (owner.primary as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
