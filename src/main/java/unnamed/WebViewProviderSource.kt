/*
 * Implementations hand out the provider's statics object, its converter from platform webkit
 * objects to compat ones, and its supported feature names.
 */
package unnamed

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/** The WebView provider's support-library entry points. */
interface WebViewProviderSource {
    fun getStatics(): StaticsBoundaryInterface
    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface
    fun getSupportedFeatures(): Array<String>
}
