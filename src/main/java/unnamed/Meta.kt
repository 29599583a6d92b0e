/*
 * A metadata item that pairs a property with a value and language, with an optional scheme and
 * children.
 */
package unnamed

data class Meta(
    override val id: String?,
    override val refines: String? = null,
    val children: List<MetadataItem> = emptyList(),
    val property: String,
    val value: String,
    val lang: String,
    val scheme: String? = null
) : MetadataItem()
