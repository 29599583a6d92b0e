/*
 * Carries what an image loader is built from: the application context, request defaults, the
 * lazily created main context, memory cache and disk cache, and the component registry. hashCode
 * and toString are overridden to include two fixed values that are not constructor properties, the
 * default event listener factory and a null logger. equals stays the generated one over the six
 * properties.
 */
package unnamed

import android.content.Context
import kotlin.coroutines.CoroutineContext
import coil3.ComponentRegistry as ComponentSet
import coil3.EventListener.Factory as ListenerFactory

/** The event listener factory is always [ListenerFactory.DEFAULT] and the logger always null. */
public data class LoaderOptions(
    public val application: Context,
    public val defaults: ImageLoaderDefaults,
    public val mainCoroutineContextLazy: Lazy<CoroutineContext>,
    public val memoryCacheLazy: Lazy<*>,
    public val diskCacheLazy: Lazy<*>,
    public val componentRegistry: ComponentSet,
) {
    override fun hashCode(): Int {
        var result = application.hashCode()
        result = result * 31 + defaults.hashCode()
        result = result * 31 + mainCoroutineContextLazy.hashCode()
        result = result * 31 + memoryCacheLazy.hashCode()
        result = result * 31 + diskCacheLazy.hashCode()
        result = result * 31 + ListenerFactory.DEFAULT.hashCode()
        result = result * 31 + componentRegistry.hashCode()
        // The last multiply by 31 with nothing added is a null logger contributing zero. The
        // result therefore matches hashing a seventh field that is null.
        return result * 31
    }

    override fun toString(): String {
        return "Options(application=" + application + ", defaults=" + defaults + ", mainCoroutineContextLazy=" +
            mainCoroutineContextLazy + ", memoryCacheLazy=" + memoryCacheLazy + ", diskCacheLazy=" + diskCacheLazy +
            ", eventListenerFactory=" + ListenerFactory.DEFAULT + ", componentRegistry=" + componentRegistry +
            ", logger=null)"
    }
}
