package unnamed

object MapEntries {
    /** Adds the entry as a key-value pair, as bundleOf expects them. */
    @JvmStatic
    fun addAsPair(entry: Map.Entry<*, *>, key: Any?, list: MutableList<in Pair<String, Any?>>) {
        list.add(Pair(key as String, entry.value))
    }
}
