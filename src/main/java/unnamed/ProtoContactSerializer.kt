/*
 * A protobuf-serializable contact entry. Field 1 is a website that defaults to empty, and field 2
 * is an optional discord handle.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
@SerialName("top.almedor.plothaven.extensionhost.Catalog.ProtoContact")
data class ProtoContact(
    @ProtoNumber(1) val website: String = "",
    @ProtoNumber(2) val discord: String? = null,
)
