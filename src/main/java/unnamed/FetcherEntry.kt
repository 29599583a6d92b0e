package unnamed

import coil3.fetch.Fetcher
import kotlin.reflect.KClass

/** A fetcher factory with the model type it serves, as ComponentRegistry.Builder adds it lazily. */
class FetcherEntry(
    private val factory: Fetcher.Factory<out Any>,
    private val type: KClass<out Any>,
    kind: Byte,
) : () -> List<Pair<Fetcher.Factory<out Any>, KClass<out Any>>> {
    override fun invoke(): List<Pair<Fetcher.Factory<out Any>, KClass<out Any>>> = listOf(factory to type)
}
