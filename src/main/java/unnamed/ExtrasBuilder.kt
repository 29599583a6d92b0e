package unnamed

/** Mutable form of [Extras]; an image loader's extras hold coil3.Extras.Key entries. */
class ExtrasBuilder(val values: MutableMap<Any?, Any?>) {
    constructor() : this(LinkedHashMap())
    constructor(extras: Extras) : this(LinkedHashMap(extras.data))
}
