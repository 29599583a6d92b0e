/*
 * Lets Java-style callers use Coil's SubcomposeAsyncImage. The call runs inside composer.emit and
 * passes on the request, modifier, content scale and optional colour filter.
 */
package unnamed

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.SingletonImageLoader
import coil3.compose.LocalPlatformContext
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import androidx.compose.runtime.Composer as RealComposer

/** Coil's SubcomposeAsyncImage on the app's image loader, with compiled loading and error slots. */
object AsyncImages {
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    @JvmStatic
    fun subcompose(
        request: ImageRequest, description: String?, modifier: Modifier, loading: ComposableLambda3, failure: ComposableLambda3,
        onSuccess: Function1<*, *>, scale: ContentScale, filter: MatrixFilter?, composer: RealComposer, changed: Int, defaults: Int
    ) = composer.emit {
        // The loader is Coil's singleton for the current platform context. Each slot calls the
        // caller's compiled lambda with the slot scope, its state, the current composer wrapped by
        // Composer.of, and a changed mask of 0. A null filter draws with no colour filter.
        SubcomposeAsyncImage(
            request, description, SingletonImageLoader.get(LocalPlatformContext.current), modifier,
            loading = { loading.invoke(this, it, Composer.of(currentComposer), 0) },
            error = { failure.invoke(this, it, Composer.of(currentComposer), 0) },
            onSuccess = onSuccess as (Any?) -> Unit,
            contentScale = scale, colorFilter = filter?.filter,
        )
    }
}
