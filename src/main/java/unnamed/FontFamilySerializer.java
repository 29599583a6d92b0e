/*
 * Serializes a font family as a kotlinx inline value: in the encoded form it is just its name
 * string, and decoding wraps that string in a new SlideData. The descriptor is built once in the
 * static initializer with a single non-optional element, and serialize, deserialize and
 * getDescriptor all share it.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.InlineClassDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class FontFamilySerializer implements GeneratedSerializer {
    public static final FontFamilySerializer INSTANCE = new FontFamilySerializer();

    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor inlineDescriptor =
                new InlineClassDescriptor("org.readium.r2.navigator.preferences.FontFamily", INSTANCE);
        inlineDescriptor.addElement("name", false);
        descriptor = inlineDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The single child serializer matches the one string element declared in the descriptor.
        return new KSerializer[]{(KSerializer)StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        String name = decoder.decodeInline(descriptor).decodeString();
        return new SlideData(name);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        String name = ((SlideData)value).name;
        // These calls throw NullPointerException for a null encoder or a null name before anything
        // is written.
        encoder.getClass();
        name.getClass();
        Encoder inlineEncoder = encoder.encodeInline(descriptor);
        if (inlineEncoder == null) {
            return;
        }

        inlineEncoder.encodeString(name);
    }
}
