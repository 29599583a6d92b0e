package unnamed

/** coil's extras built from a key map (coil keeps its map constructor private), as the image request code calls it. */
@Suppress("UNCHECKED_CAST")
fun Extras(map: Map<coil3.Extras.Key<*>, Any?>): coil3.Extras =
    coil3.Extras.Builder().also { b -> map.forEach { (k, v) -> b.set(k as coil3.Extras.Key<Any?>, v) } }.build()
