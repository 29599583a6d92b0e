/*
 * Fills a class serial descriptor with two elements, described by the key and value serializers.
 * Kind 0 names them "key" and "value"; any other kind names them "first" and "second".
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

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
        ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) obj;
        switch (this.kind) {
            case 0:
                // Elements are added in order, so element index 0 uses the key serializer's
                // descriptor and index 1 the value serializer's. Neither element carries
                // annotations, and neither is optional.
                builder.element("key", this.keySerializer.getDescriptor(), CollectionsKt.emptyList(), false);
                builder.element("value", this.valueSerializer.getDescriptor(), CollectionsKt.emptyList(), false);
                return Unit.INSTANCE;
            default:
                builder.element("first", this.keySerializer.getDescriptor(), CollectionsKt.emptyList(), false);
                builder.element("second", this.valueSerializer.getDescriptor(), CollectionsKt.emptyList(), false);
                return Unit.INSTANCE;
        }
    }
}
