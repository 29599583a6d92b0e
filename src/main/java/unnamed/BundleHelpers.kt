/*
 * Exposes AndroidX core's vararg bundleOf to Java as a static method.
 */
package unnamed

import android.os.Bundle

object BundleHelpers {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
