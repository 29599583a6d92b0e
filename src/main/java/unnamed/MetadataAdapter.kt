package unnamed

/** One metadata item of an EPUB package document: a meta property or a link. */
sealed interface MetaEntry

/** A <meta property="..."> item, refining the item with id refines when set. */
class PropertyEntry(val property: String, val value: String, val refines: String? = null, val id: String? = null) : MetaEntry

/** A <link> item of the metadata. */
class LinkEntry(val href: Target, val rels: Set<String>, val mediaType: MediaType2? = null) : MetaEntry {
    class Target(val url: Entry2)
}

/** Takes from the metadata items those it understands; gives what it made of them and the items left. */
interface MetadataAdapter {
    fun adapt(items: List<MetaEntry>): Pair<List<Any>, List<MetaEntry>>
}

object MetaAdapters {
    /** Splits off the meta items with one of the properties (refining refines), giving their values and the rest. */
    @JvmStatic
    fun extractProperties(items: List<MetaEntry>, properties: Array<String>, refines: String?): Pair<List<Any>, List<MetaEntry>> {
        val (taken, rest) = items.partition { it is PropertyEntry && it.property in properties && it.refines == refines }
        return taken.map { (it as PropertyEntry).value } to rest
    }
}

/** A profile a publication conforms to, named by its URI. */
data class ProfileFactory(val uri: String) {
    companion object {
        @JvmStatic
        fun parse(uri: String): ProfileFactory? = uri.trim().takeIf { it.isNotEmpty() && UrlStrings.isValid(it) }?.let(::ProfileFactory)
    }
}
