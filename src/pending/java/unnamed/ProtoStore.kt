package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Field numbers 1 to 4 and 101 to 102 fix the wire layout, so renumbering them breaks stored or
 * sent data.
 */
@Serializable
@SerialName("top.almedor.plothaven.extensionhost.Catalog.ProtoStore")
data class ProtoStore(
    @ProtoAnnotation(1)
    val name: String,
    @ProtoAnnotation(2)
    val badgeLabel: String = "",
    @ProtoAnnotation(3)
    val signingKey: String = "",
    @ProtoAnnotation(4)
    @Serializable(ProtoContactSerializer::class)
    val contact: TextPayload? = null,
    @ProtoAnnotation(101)
    @Serializable(ProtoExtensionListSerializer::class)
    val extensionList: ProtoExtensionList? = null,
    @ProtoAnnotation(102)
    val extensionListUrl: String? = null
)
