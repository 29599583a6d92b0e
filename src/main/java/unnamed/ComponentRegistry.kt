/*
 * Holds untyped component lists and turns them into a coil3 ComponentRegistry. build casts each
 * entry to the type its coil3 add method takes, so a wrongly shaped entry fails there with
 * ClassCastException.
 */
package unnamed

import coil3.decode.Decoder
import coil3.intercept.Interceptor
import coil3.key.Keyer
import coil3.map.Mapper
import kotlin.reflect.KClass

/** The image loader's components, handed to coil3.ComponentRegistry by [build]. */
class ComponentRegistry(
    val interceptors: List<Any?>,
    val mappers: List<Any?>,
    val keyers: List<Any?>,
    val fetcherFactories: List<Any?>,
    val decoderFactories: List<Any?>,
) {
    @Suppress("UNCHECKED_CAST")
    fun build(): coil3.ComponentRegistry {
        val builder = coil3.ComponentRegistry.Builder()
        interceptors.forEach { builder.add(it as Interceptor) }
        // Mappers and keyers are stored as pairs of the component and its KClass, destructured
        // before registering.
        mappers.forEach { val (mapper, type) = it as Pair<Mapper<Any, Any>, KClass<Any>>; builder.add(mapper, type) }
        keyers.forEach { val (keyer, type) = it as Pair<Keyer<Any>, KClass<Any>>; builder.add(keyer, type) }
        fetcherFactories.forEach { builder.addFetcherFactories(it as FetcherEntry) }
        decoderFactories.forEach { builder.add(it as Decoder.Factory) }
        return builder.build()
    }
}
