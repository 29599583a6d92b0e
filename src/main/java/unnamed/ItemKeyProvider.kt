package unnamed

/** The lazy items(list) content-type lambda: reads items[index] and gives the default content type, null. */
class ItemKeyProvider(@JvmField val items: List<*>, @JvmField val kind: Byte) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
