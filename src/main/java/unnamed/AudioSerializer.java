/*
 * Converts AudioState values to and from kotlinx.serialization formats as a structure of nine
 * elements. The static block builds one descriptor and the INSTANCE singleton. childSerializers
 * lists each element's serializer by index, and deserialize and serialize use the same indices 0
 * to 8. deserialize accepts elements either in a fixed sequence or in any order, recording the
 * indices it has seen in a bitmask. serialize leaves out any element equal to its default unless
 * the encoder asks for defaults, and both methods open and close the structure around their
 * element calls.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AudioSerializer implements GeneratedSerializer {
    /**
     * Shared by both directions; its element indices are the numbers passed to every decode and
     * encode call below.
     */
    private static final SerialDescriptor descriptor;
    /**
     * Singleton created in the static block before the descriptor, because the descriptor is given
     * the serializer itself.
     */
    public static final AudioSerializer INSTANCE;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Order must match the descriptor's indices: 0 info, 1 server file id and 2 local path are
        // nullable, then 3 position, 4 track index, 5 progress, 6 speed, 7 updated time and 8
        // synced time.
        return (KSerializer[])(new KSerializer[]{
                (KSerializer)BuiltinSerializersKt.getNullable(AudioInfoSerializer.INSTANCE),
                (KSerializer)BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE),
                (KSerializer)BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                (KSerializer)LongSerializer.INSTANCE,
                (KSerializer)IntSerializer.INSTANCE,
                (KSerializer)FloatSerializer.INSTANCE,
                (KSerializer)FloatSerializer.INSTANCE,
                (KSerializer)LongSerializer.INSTANCE,
                (KSerializer)LongSerializer.INSTANCE
        });
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = getDescriptor();
        // Every element read goes through this composite decoder, which endStructure closes before
        // the result is built.
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        // A format that reports sequential decoding delivers all nine elements in index order, so
        // the index loop is not needed.
        boolean decodeSequentially = beginStructure.decodeSequentially();
        AudioInfo audioInfo = null;
        String localPath = null;
        long positionMs = 0L;
        int trackIndex = 0;
        float progress = 0.0f;
        float speed = 0.0f;
        long updatedAt = 0L;
        long syncedAt = 0L;
        // Bitmask of decoded elements, with bit 2^n for index n; only bit 64 (speed) is read
        // afterwards.
        int i = 0;
        Long fileId = null;
        if (decodeSequentially) {
            audioInfo = (AudioInfo)beginStructure.decodeNullableSerializableElement(descriptor, 0, AudioInfoSerializer.INSTANCE, null);
            fileId = (Long)beginStructure.decodeNullableSerializableElement(descriptor, 1, LongSerializer.INSTANCE, null);
            localPath = (String)beginStructure.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, null);
            positionMs = beginStructure.decodeLongElement(descriptor, 3);
            trackIndex = beginStructure.decodeIntElement(descriptor, 4);
            progress = beginStructure.decodeFloatElement(descriptor, 5);
            speed = beginStructure.decodeFloatElement(descriptor, 6);
            updatedAt = beginStructure.decodeLongElement(descriptor, 7);
            syncedAt = beginStructure.decodeLongElement(descriptor, 8);
            // 511 has the nine low bits set, marking every element as present.
            i |= 511;
        }
        else {
            boolean done = false;

            while(!done) {
                // Formats may send elements in any order or leave some out; -1 signals that no
                // elements remain.
                int index = beginStructure.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        done = true;
                        break;
                    case 0:
                        // The current value is passed as the previous one, so a repeated index can
                        // be merged by the element serializer.
                        audioInfo = (AudioInfo)beginStructure.decodeNullableSerializableElement(descriptor, 0, AudioInfoSerializer.INSTANCE, audioInfo);
                        i |= 1;
                        break;
                    case 1:
                        fileId = (Long)beginStructure.decodeNullableSerializableElement(descriptor, 1, LongSerializer.INSTANCE, fileId);
                        i |= 2;
                        break;
                    case 2:
                        localPath = (String)beginStructure.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, localPath);
                        i |= 4;
                        break;
                    case 3:
                        positionMs = beginStructure.decodeLongElement(descriptor, 3);
                        i |= 8;
                        break;
                    case 4:
                        trackIndex = beginStructure.decodeIntElement(descriptor, 4);
                        i |= 16;
                        break;
                    case 5:
                        progress = beginStructure.decodeFloatElement(descriptor, 5);
                        i |= 32;
                        break;
                    case 6:
                        speed = beginStructure.decodeFloatElement(descriptor, 6);
                        i |= 64;
                        break;
                    case 7:
                        updatedAt = beginStructure.decodeLongElement(descriptor, 7);
                        i |= 128;
                        break;
                    case 8:
                        syncedAt = beginStructure.decodeLongElement(descriptor, 8);
                        i |= 256;
                        break;
                    default:
                        // An index outside 0 to 8 is reported through
                        // SerializationErrors.unknownField, and no object is returned.
                        SerializationErrors.unknownField(index);
                        return null;
                }
            }
        }

        beginStructure.endStructure(descriptor);
        // Missing elements keep the zero or null initial values above, except speed, which falls
        // back to 1.0f; for example, input without a speed entry yields speed 1.0f, not 0.0f.
        return new AudioState(audioInfo, fileId, localPath, positionMs, trackIndex, progress, (i & 64) != 0 ? speed : 1.0f, updatedAt, syncedAt);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        AudioState audio = (AudioState)value;
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        // Each element is written only if the format wants defaults or the value differs from its
        // default, so a state with all defaults can encode as an empty structure.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || audio.info != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 0, AudioInfoSerializer.INSTANCE, audio.info);
        }

        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || audio.serverFileId != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 1, LongSerializer.INSTANCE, audio.serverFileId);
        }

        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || audio.localPath != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, audio.localPath);
        }

        if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || audio.positionMs != 0L) {
            beginStructure.encodeLongElement(descriptor, 3, audio.positionMs);
        }

        if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || audio.trackIndex != 0) {
            beginStructure.encodeIntElement(descriptor, 4, audio.trackIndex);
        }

        // Float.compare treats -0.0f as different from 0.0f, so a progress of -0.0f is written.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 5) || Float.compare(audio.progress, 0.0f) != 0) {
            beginStructure.encodeFloatElement(descriptor, 5, audio.progress);
        }

        // Speed's default is 1.0f, matching the fallback in deserialize, so an omitted speed and a
        // written 1.0f decode the same.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 6) || Float.compare(audio.speed, 1.0f) != 0) {
            beginStructure.encodeFloatElement(descriptor, 6, audio.speed);
        }

        if (beginStructure.shouldEncodeElementDefault(descriptor, 7) || audio.updatedAt != 0L) {
            beginStructure.encodeLongElement(descriptor, 7, audio.updatedAt);
        }

        if (beginStructure.shouldEncodeElementDefault(descriptor, 8) || audio.syncedAt != 0L) {
            beginStructure.encodeLongElement(descriptor, 8, audio.syncedAt);
        }

        beginStructure.endStructure(descriptor);
    }

    static {
        AudioSerializer $serializer = new AudioSerializer();
        INSTANCE = $serializer;
        PluginGeneratedSerialDescriptor $serialDesc;
        // Nine elements under this serial name; the count must match the addElement calls below.
        $serialDesc
            = new PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.books.AudioState", (GeneratedSerializer)$serializer, 9);
        // The true flag marks each element optional, which lets decoding skip it and encoding omit
        // it.
        $serialDesc.addElement("info", true);
        $serialDesc.addElement("serverFileId", true);
        $serialDesc.addElement("localPath", true);
        $serialDesc.addElement("positionMs", true);
        $serialDesc.addElement("trackIndex", true);
        $serialDesc.addElement("progress", true);
        $serialDesc.addElement("speed", true);
        $serialDesc.addElement("updatedAt", true);
        $serialDesc.addElement("syncedAt", true);
        descriptor = (SerialDescriptor)$serialDesc;
    }
}
