/*
 * A protobuf-serializable record in which only name is required and the other properties default
 * to empty or null. The field numbers, not the property names, define the wire format.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
@SerialName("top.almedor.plothaven.extensionhost.Catalog.ProtoStore")
data class ProtoStore(
    @ProtoNumber(1)
    val name: String,
    @ProtoNumber(2)
    val badgeLabel: String = "",
    @ProtoNumber(3)
    val signingKey: String = "",
    @ProtoNumber(4)
    val contact: ProtoContact? = null,
    @ProtoNumber(101)
    val extensionList: ProtoExtensionList? = null,
    @ProtoNumber(102)
    val extensionListUrl: String? = null
)
