package unnamed

import android.content.Context
import coil3.Extras

/** Collects the loader's components and extras, then builds a Coil image loader from them. */
class ImageLoaderBuilder(private val context: Context) {
    var components = ComponentRegistry(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
    var extras: Any = ExtrasBuilder()

    @Suppress("UNCHECKED_CAST")
    fun build(): ImageLoader {
        val builder = coil3.ImageLoader.Builder(context).components(components.build())
        for ((key, value) in (extras as ExtrasBuilder).values) {
            builder.extras[key as Extras.Key<Any?>] = value
        }
        return builder.build()
    }
}
