/*
 * One-argument function bound to a serial descriptor that forwards to one of several serialization
 * library helpers chosen by mode. Each helper receives the descriptor and either an element index
 * or a class descriptor builder.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;
import kotlinx.serialization.protobuf.schema.ProtoBufSchemaGenerator;

public final class SerialSchemaMapper implements Function1 {
    /**
     * 0 to 5 each pick their own helper, and any other value uses the default; modes 1 and default
     * expect a ClassSerialDescriptorBuilder, the rest an Integer, and the wrong type fails the
     * cast.
     */
    public final byte mode;
    public final SerialDescriptor descriptor;

    public SerialSchemaMapper(SerialDescriptor serialDescriptor, byte mode) {
        this.mode = mode;
        this.descriptor = serialDescriptor;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        SerialDescriptor descriptor = this.descriptor;
        switch (mode) {
            case 0:
                return PluginGeneratedSerialDescriptorKt.a(descriptor, (Integer) obj);
            case 1:
                return ProtoBufSchemaGenerator.g(descriptor, (ClassSerialDescriptorBuilder) obj);
            case 2:
                return ProtoBufSchemaGenerator.d(descriptor, (Integer) obj);
            case 3:
                return ProtoBufSchemaGenerator.c(descriptor, (Integer) obj);
            case 4:
                return ProtoBufSchemaGenerator.o(descriptor, (Integer) obj);
            case 5:
                return ProtoBufSchemaGenerator.n(descriptor, (Integer) obj);
            default:
                return ProtoBufSchemaGenerator.k(descriptor, (ClassSerialDescriptorBuilder) obj);
        }
    }
}
