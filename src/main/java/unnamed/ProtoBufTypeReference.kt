/*
 * Subclasses Injekt's FullTypeReference so that the ProtoBuf type can be captured and passed as a
 * type key.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf

import uy.kohesive.injekt.api.FullTypeReference

@OptIn(ExperimentalSerializationApi::class)
class ProtoBufTypeReference : FullTypeReference<ProtoBuf>()
