package unnamed

/** The protobuf field number a generated serializer pushes onto each element. */
typealias ProtoFieldNumber = kotlinx.serialization.protobuf.ProtoNumber
