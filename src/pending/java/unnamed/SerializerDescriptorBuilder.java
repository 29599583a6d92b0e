package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.MapEntrySerializer;
import kotlinx.serialization.internal.PairSerializer;

/**
 * Builds a serial descriptor from a key and a value serializer: kind 0 for a map entry, any other
 * value for a pair.
 */
public final class SerializerDescriptorBuilder implements Function1 {
    public final byte kind;
    public final KSerializer keySerializer;
    public final KSerializer valueSerializer;

    public SerializerDescriptorBuilder(KSerializer kSerializer, KSerializer kSerializer2, byte b) {
        this.kind = b;
        this.keySerializer = kSerializer;
        this.valueSerializer = kSerializer2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a ClassSerialDescriptorBuilder.
                return MapEntrySerializer.a(this.keySerializer, this.valueSerializer, (ClassSerialDescriptorBuilder) obj);
            default:
                return PairSerializer.a(this.keySerializer, this.valueSerializer, (ClassSerialDescriptorBuilder) obj);
        }
    }
}
