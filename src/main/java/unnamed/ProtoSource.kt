/*
 * One source entry of the repository index, encoded through ProtoSourceSerializer. The flag
 * constructor takes a presence mask: bits 1, 2 and 4 (id, name, language) must all be set, or
 * throwMissingFieldException is raised. Bits 8, 16 and 32 decide whether homeUrl, mirrorUrls and
 * message are taken. For example, flags 7 gives homeUrl "", an empty mirror list and a null
 * message.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.throwMissingFieldException

/** One source of an extension in the repository index (extensionhost.Catalog.ProtoSource). */
@Serializable(with = ProtoSourceSerializer::class)
class ProtoSource(
    val id: Long,
    val name: String,
    val language: String,
    val homeUrl: String = "",
    val mirrorUrls: List<String> = emptyList(),
    val message: String? = null,
) {
    // Fields left out of the index (bits 8, 16, 32 unset) keep their defaults.
    constructor(flags: Int, id: Long, name: String?, language: String?, homeUrl: String?, mirrorUrls: List<String>?, message: String?) :
        this(id.also { if (flags and 7 != 7) throwMissingFieldException(flags, 7, ProtoSourceSerializer.descriptor) }, name!!, language!!, if (flags and 8 != 0) homeUrl!! else "", if (flags and 16 != 0) mirrorUrls!! else emptyList(), if (flags and 32 != 0) message else null)

    /**
     * The child serializers are listed in field order: Long id, String name, language and homeUrl,
     * List<String> mirrorUrls, then String message.
     */
    companion object {
        @JvmField
        val lazyChildSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { Long.serializer() }, lazy { String.serializer() }, lazy { String.serializer() }, lazy { String.serializer() },
            lazy { ListSerializer(String.serializer()) }, lazy { String.serializer() },
        )
    }
}
