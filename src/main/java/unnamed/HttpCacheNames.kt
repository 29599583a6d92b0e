package unnamed

/** Header values by name, in the order they were added; HttpCache copies them into its entries. */
class HeaderSource(@JvmField val fields: Map<String, List<String>> = LinkedHashMap())

/** A cache key's name, as HttpCache looks entries up by it. */
val CacheKey.name: String get() = key
