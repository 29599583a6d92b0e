package unnamed

import android.graphics.PorterDuff

/** AppCompat's tint defaults (ResourceManagerInternal.DEFAULT_MODE is private there). */
object TintManager {
    @JvmField
    val DEFAULT_MODE: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
}
