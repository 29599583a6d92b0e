/*
 * Converts AudioTrack objects to and from kotlinx.serialization formats as a five-element
 * structure: two strings followed by three longs. One static descriptor, built once in the static
 * initializer, is shared by serialize and deserialize. Element indices 0–4 must therefore stay
 * aligned across the descriptor, childSerializers and both methods. Deserialization records which
 * elements arrived in a bit mask and rejects input that lacks any of the first four.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AudioTrackSerializer implements GeneratedSerializer {
    public static final AudioTrackSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        final AudioTrackSerializer tmp = new AudioTrackSerializer();
        INSTANCE = tmp;

        // The last argument is the element count, which must match the five addElement calls
        // below.
        PluginGeneratedSerialDescriptor pluginDesc = new PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.books.AudioTrack", tmp, 5);
        pluginDesc.addElement("title", false);
        pluginDesc.addElement("fileName", false);
        pluginDesc.addElement("durationMs", false);
        pluginDesc.addElement("startMs", false);
        // Only sizeBytes is marked optional, so serialize may skip it and deserialize tolerates
        // its absence.
        pluginDesc.addElement("sizeBytes", true);
        descriptor = pluginDesc;
    }

    @Override
    public KSerializer[] childSerializers() {
        StringSerializer string = StringSerializer.INSTANCE;
        LongSerializer longer = LongSerializer.INSTANCE;
        // Order follows element indices 0–4: title, fileName, durationMs, startMs, sizeBytes.
        return new KSerializer[]{string, string, longer, longer, longer};
    }

    @Override
    public Object deserialize(Decoder decoder0) {
        String title;
        String fileName;
        long duration;
        long start;
        long size;
        int flag;

        SerialDescriptor desc = getDescriptor();
        CompositeDecoder decoder = decoder0.beginStructure(desc);
        // In sequential mode the format supplies every element in index order, so all five are
        // read directly and the mask is set to 31, meaning bits 0–4.
        if (decoder.decodeSequentially()) {
            title = decoder.decodeStringElement(desc, 0);
            fileName = decoder.decodeStringElement(desc, 1);
            duration = decoder.decodeLongElement(desc, 2);
            start = decoder.decodeLongElement(desc, 3);
            size = decoder.decodeLongElement(desc, 4);
            flag = 31;
        } else {
            flag = 0;
            size = 0L;
            duration = 0L;
            start = 0L;
            title = null;
            fileName = null;

            boolean cond = true;
            while (cond) {
                // In indexed mode the format reports which element comes next, in any order, and
                // returns -1 at the end of the structure.
                int decode = decoder.decodeElementIndex(desc);
                switch (decode) {
                    case 0:
                        title = decoder.decodeStringElement(desc, 0);
                        // Each case sets bit 1 << index; for example, title sets 1 and startMs
                        // sets 8.
                        flag = flag | 1;
                        break;
                    case 1:
                        fileName = decoder.decodeStringElement(desc, 1);
                        flag = flag | 2;
                        break;
                    case 2:
                        duration = decoder.decodeLongElement(desc, 2);
                        flag = flag | 4;
                        break;
                    case 3:
                        start = decoder.decodeLongElement(desc, 3);
                        flag = flag | 8;
                        break;
                    case 4:
                        size = decoder.decodeLongElement(desc, 4);
                        flag = flag | 16;
                        break;
                    case -1:
                        cond = false;
                        break;
                    default:
                        // Any index outside 0–4 is reported through
                        // SerializationErrors.unknownField.
                        SerializationErrors.unknownField(decode);
                        return null;
                }
            }
        }
        decoder.endStructure(desc);
        // The first four fields are required; an absent size stays 0.
        if ((flag & 15) != 15) {
            // Mask 15 covers bits 0–3. For example, if title, fileName and durationMs are present
            // but startMs is absent, flag is 7, and 7 & 15 = 7 ≠ 15, so the exception fires.
            PluginExceptionsKt.throwMissingFieldException(flag, 15, desc);
        }
        return new AudioTrack(title, fileName, duration, start, size);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder0, Object value) {
        AudioTrack object = (AudioTrack) value;
        SerialDescriptor desc = getDescriptor();
        CompositeEncoder output = encoder0.beginStructure(desc);
        output.encodeStringElement(desc, 0, object.title);
        output.encodeStringElement(desc, 1, object.fileName);
        output.encodeLongElement(desc, 2, object.durationMs);
        output.encodeLongElement(desc, 3, object.startMs);
        // Zero is omitted unless the encoder asks for defaults; an omitted value still decodes as
        // 0.
        if (output.shouldEncodeElementDefault(desc, 4) || object.sizeBytes != 0L) {
            output.encodeLongElement(desc, 4, object.sizeBytes);
        }
        output.endStructure(desc);
    }
}
