/*
 * kotlinx.serialization serializer that writes LocalTime2 values as a single string and reads them
 * back. serialize writes the value's toString output. deserialize decodes a string and parses it
 * with LocalTime.parse when the lazily held LocalTimeCache is the current default, otherwise
 * through that cache's find. Round trips therefore depend on toString producing text that
 * LocalTime.parse accepts.
 */
package unnamed;

import java.time.LocalTime;
import java.time.format.DateTimeParseException;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class LocalTimeSerializer implements KSerializer {
    public static final LocalTimeSerializer instance = new LocalTimeSerializer();
    /**
     * STRING primitive kind, so formats such as JSON encode the value as a plain string under this
     * serial name.
     */
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.datetime.LocalTime", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        LocalTime2Companion localTime2Companion = LocalTime2.Companion;
        String input2 = decoder.decodeString();
        Lazy lazy = LocalTimeCacheHolder.cache;
        Lookup cache2 = (LocalTimeCache) lazy.getValue();
        localTime2Companion.getClass();
        input2.getClass();
        cache2.getClass();

        // Takes the java.time path only when the cache read above is the same instance the lazy
        // currently holds.
        if (cache2 == (LocalTimeCache) lazy.getValue()) {
            try {
                // LocalTime.parse accepts the ISO local-time form, for example "09:30" or
                // "09:30:15".
                return new LocalTime2(LocalTime.parse(input2));
            } catch (DateTimeParseException e) {
                // Malformed text raises ParseException, which wraps the DateTimeParseException.
                throw new ParseException(e);
            }
        }

        return (LocalTime2) cache2.find(input2);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        LocalTime2 localTime = (LocalTime2) obj;
        encoder.getClass();
        localTime.getClass();
        // The same text must be readable by deserialize for a value to survive a round trip.
        encoder.encodeString(localTime.toString());
    }
}
