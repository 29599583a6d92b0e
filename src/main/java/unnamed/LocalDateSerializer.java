/*
 * Serializes a date as a string. serialize writes the value's toString(), which for LocalDate2 is
 * ISO text. deserialize reads a string and parses it through LocalDateCompanion.parse. The
 * descriptor gives the kotlinx.datetime.LocalDate serial name with STRING kind, so every format
 * treats the value as a primitive string.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** A date as its ISO text under the kotlinx.datetime.LocalDate name. */
public final class LocalDateSerializer implements KSerializer {
    public static final LocalDateSerializer instance = new LocalDateSerializer();
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.datetime.LocalDate", PrimitiveKind.STRING.INSTANCE);

    @Override
    public Object deserialize(Decoder decoder) {
        return LocalDateCompanion.parse(LocalDate2.Companion, decoder.decodeString());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Nothing here checks the value's type; whatever toString returns is written.
        encoder.encodeString(value.toString());
    }
}
