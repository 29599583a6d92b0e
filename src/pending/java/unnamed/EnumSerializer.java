/*
 * Passes values and function to AnimatedState and returns the serializer held by
 * EnumValue.cachedSerializer.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;

public final class EnumSerializer extends AnimatedState {
    public EnumSerializer(Object[] values, Function1 function) {
        super(values, function);
    }

    public final KSerializer<EnumValue> serializer() {
        return (KSerializer)EnumValue.cachedSerializer.getValue();
    }
}
