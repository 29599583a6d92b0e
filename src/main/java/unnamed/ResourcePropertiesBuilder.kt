package unnamed

/** The mutable map of a resource's properties ("filename", "mediaType") before it becomes [Properties]. */
class ResourcePropertiesBuilder : LinkedHashMap<String, Any?>() {
    fun setDisplayName(name: String?) {
        if (name == null) remove("filename") else put("filename", name)
    }

    fun putValue(value: Any, key: String) {
        put(key, value)
    }
}
