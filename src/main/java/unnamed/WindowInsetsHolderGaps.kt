package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import java.util.WeakHashMap

/** Compose's WindowInsetsHolder as its release walks it: how many accessors hold it and the attach listener they set. */
class ViewHolder(@JvmField val attachListener: View.OnAttachStateChangeListener) {
    @JvmField var attachCount = 0
}

/** The insets holders by view. */
object ViewTagRegistry {
    @JvmField val views = WeakHashMap<View, ViewHolder>()
}

object ViewAccess {
    @JvmStatic fun setCallback(view: View, callback: WindowInsetsAnimationCompat.Callback?) =
        ViewCompat.setWindowInsetsAnimationCallback(view, callback)
}

object ViewDelegateHelper {
    @JvmStatic fun setDelegate(view: View, listener: OnApplyWindowInsetsListener?) =
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
}

/** The sheet's settled value, as its saver reads it. */
val Widget.value: androidx.compose.material3.SheetValue get() = draggableState.currentValue

typealias ModelStoreOwner = androidx.lifecycle.ViewModelStoreOwner
