/*
 * Turns AppIcon models into the launcher icon the package manager holds for their package name;
 * any other model gets a null fetcher, leaving it to other factories.
 */
package unnamed

import coil3.asImage
import coil3.decode.DataSource
import coil3.fetch.Fetcher
import coil3.fetch.ImageFetchResult
import coil3.request.Options

/** Fetches [AppIcon] models from the package manager. */
class AppIconFetcherFactory(kind: Byte) : Fetcher.Factory<Any> {

    override fun create(data: Any, options: Options, imageLoader: ImageLoader): Fetcher? {
        if (data !is AppIcon) return null
        return Fetcher {
            val icon = options.context.packageManager.getApplicationIcon(data.packageName)
            ImageFetchResult(icon.asImage(), false, DataSource.DISK)
        }
    }
}
