package unnamed

/** Models kept by key for as long as their store lives. */
class ModelStore {
    @JvmField val models: MutableMap<String, Any> = LinkedHashMap()
}

/** A model with its own store of values. */
class StoredModel {
    @JvmField val values: MutableMap<String, Any?> = LinkedHashMap()
}
