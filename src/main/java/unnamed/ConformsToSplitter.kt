/*
 * Splits metadata entries into extracted values and the entries left over, and returns both as a
 * pair. Mode 0 is set by the ProfileFactory constructor: property or link entries that carry the
 * Dublin Core conformsTo term are parsed into profiles. The no-argument constructor selects mode
 * 1, which passes the rendition layout term to MetaAdapters.extractProperties instead.
 */
package unnamed

internal class ConformsToSplitter private constructor(private val mode: Byte) : MetadataAdapter {
    constructor() : this(1)

    constructor(s: ProfileFactory) : this(0)

    override fun adapt(items: List<MetaEntry>): Pair<List<Any>, List<MetaEntry>> = when (mode) {
        0.toByte() -> run {
            val propertyAssertions = items.map { assertion ->
                val property = when {
                    assertion is PropertyEntry && assertion.property == "http://purl.org/dc/terms/conformsTo" -> ProfileFactory.parse(assertion.value)
                    assertion is LinkEntry && assertion.rels.contains("http://purl.org/dc/terms/conformsTo") -> ProfileFactory.parse(assertion.href.url.toString())
                    else -> null
                }
                assertion to property
            }
            // An entry whose parse gives null stays with the unconsumed entries, as if it had
            // never matched.
            val (withProperties, withoutProperties) = propertyAssertions.partition { (_, property) -> property != null }
            val properties = withProperties.mapNotNull { (_, property) -> property }
            properties to withoutProperties.map { (assertion, _) -> assertion }
        }
        else -> MetaAdapters.extractProperties(items, arrayOf("http://www.idpf.org/vocab/rendition/#layout"), null)
    }
}
