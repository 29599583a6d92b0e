package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** The extensions of a repository index, inline in index.pb or in the file it points at. */
@Serializable
@SerialName("top.almedor.plothaven.extensionhost.Catalog.ProtoExtensionList")
data class ProtoExtensionList(
    @ProtoNumber(1)
    val extensions: List<@Serializable(ProtoExtensionSerializer::class) ExtensionInfo> = emptyList(),
)
