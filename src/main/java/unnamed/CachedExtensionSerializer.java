/*
 * Encodes and decodes CachedExtension values with kotlinx.serialization as an eight-element
 * structure: four strings, a long, a string, then a content rating and a list whose serializers
 * come from CachedExtension.$childSerializers. The static descriptor fixes element names and
 * indices 0–7, and serialize, deserialize and childSerializers all address elements by those
 * indices, so the three must change together. Deserialization records which elements it saw in a
 * bitmask and passes that mask with the values to the CachedExtension constructor.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class CachedExtensionSerializer implements GeneratedSerializer {
    public static final CachedExtensionSerializer INSTANCE = new CachedExtensionSerializer();
    /**
     * Built once in the static block and shared by every call; the order of addElement calls
     * defines the indices used throughout.
     */
    private static final SerialDescriptor descriptor;

    static {
        // INSTANCE is assigned before this block runs because its initializer comes first in
        // textual order, so the descriptor receives a non-null serializer; every element is added
        // with false as the optional flag.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("example.plothaven.data.manga.CachedExtension", INSTANCE, 8);
        pluginGeneratedSerialDescriptor.addElement("name", false);
        pluginGeneratedSerialDescriptor.addElement("packageName", false);
        pluginGeneratedSerialDescriptor.addElement("apkUrl", false);
        pluginGeneratedSerialDescriptor.addElement("iconUrl", false);
        pluginGeneratedSerialDescriptor.addElement("versionCode", false);
        pluginGeneratedSerialDescriptor.addElement("versionName", false);
        pluginGeneratedSerialDescriptor.addElement("contentWarning", false);
        pluginGeneratedSerialDescriptor.addElement("sources", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Only slots 6 and 7 of $childSerializers are read, each resolved through Lazy.getValue on
        // first use; slot positions must match the descriptor indices.
        Lazy[] lazyArr = CachedExtension.$childSerializers;
        KSerializer[] serializers = new KSerializer[8];
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[0] = stringSerializer;
        serializers[1] = stringSerializer;
        serializers[2] = stringSerializer;
        serializers[3] = stringSerializer;
        serializers[4] = LongSerializer.INSTANCE;
        serializers[5] = stringSerializer;
        serializers[6] = (KSerializer) lazyArr[6].getValue();
        serializers[7] = (KSerializer) lazyArr[7].getValue();
        return serializers;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Anything other than a CachedExtension makes this cast throw ClassCastException.
        CachedExtension value = (CachedExtension) obj;
        SerialDescriptor descriptor2 = descriptor;
        // Elements are written in index order 0 to 7 inside one structure, and endStructure must
        // follow the last one.
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        Lazy[] lazyArr = CachedExtension.$childSerializers;
        beginStructure.encodeStringElement(descriptor2, 0, value.name);
        beginStructure.encodeStringElement(descriptor2, 1, value.packageName);
        beginStructure.encodeStringElement(descriptor2, 2, value.apkUrl);
        beginStructure.encodeStringElement(descriptor2, 3, value.iconUrl);
        beginStructure.encodeLongElement(descriptor2, 4, value.versionCode);
        beginStructure.encodeStringElement(descriptor2, 5, value.versionName);
        // The rating and the list go through their lazily created serializers instead of primitive
        // encoders.
        beginStructure.encodeSerializableElement(descriptor2, 6, (SerializationStrategy) lazyArr[6].getValue(), value.contentWarning);
        beginStructure.encodeSerializableElement(descriptor2, 7, (SerializationStrategy) lazyArr[7].getValue(), value.sources);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        String str;
        String str2;
        String str3;
        String str4;
        long j;
        String str5;
        ContentRating status;
        List list;
        int i;
        SerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        Lazy[] lazyArr = CachedExtension.$childSerializers;
        String str6 = null;
        // When the format decodes sequentially, all eight elements are read in fixed order with no
        // index lookups.
        if (beginStructure.decodeSequentially()) {
            String decodeStringElement = beginStructure.decodeStringElement(descriptor2, 0);
            String decodeStringElement2 = beginStructure.decodeStringElement(descriptor2, 1);
            String decodeStringElement3 = beginStructure.decodeStringElement(descriptor2, 2);
            String decodeStringElement4 = beginStructure.decodeStringElement(descriptor2, 3);
            long decodeLongElement = beginStructure.decodeLongElement(descriptor2, 4);
            String decodeStringElement5 = beginStructure.decodeStringElement(descriptor2, 5);
            ContentRating status2 = (ContentRating) beginStructure.decodeSerializableElement(descriptor2, 6, (DeserializationStrategy) lazyArr[6].getValue(), null);
            list = (List) beginStructure.decodeSerializableElement(descriptor2, 7, (DeserializationStrategy) lazyArr[7].getValue(), null);
            status = status2;
            str5 = decodeStringElement5;
            j = decodeLongElement;
            // 255 sets bits 0 through 7, marking all eight elements as present.
            i = 255;
            str4 = decodeStringElement4;
            str3 = decodeStringElement3;
            str2 = decodeStringElement2;
            str = decodeStringElement;
        } else {
            boolean z = true;
            ContentRating status3 = null;
            List list2 = null;
            String str7 = null;
            String str8 = null;
            String str9 = null;
            String str10 = null;
            long j2 = 0;
            // i2 gains bit n when element n is read; reading only elements 0 and 4, for example,
            // leaves 1 | 16 = 17.
            int i2 = 0;
            while (z) {
                // decodeElementIndex returns -1 once the input has no more elements, which ends
                // the loop.
                int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                switch (decodeElementIndex) {
                    case -1:
                        z = false;
                        continue;
                    case 0:
                        str6 = beginStructure.decodeStringElement(descriptor2, 0);
                        i2 |= 1;
                        continue;
                    case 1:
                        str10 = beginStructure.decodeStringElement(descriptor2, 1);
                        i2 |= 2;
                        continue;
                    case 2:
                        str9 = beginStructure.decodeStringElement(descriptor2, 2);
                        i2 |= 4;
                        continue;
                    case 3:
                        str8 = beginStructure.decodeStringElement(descriptor2, 3);
                        i2 |= 8;
                        continue;
                    case 4:
                        j2 = beginStructure.decodeLongElement(descriptor2, 4);
                        i2 |= 16;
                        continue;
                    case 5:
                        str7 = beginStructure.decodeStringElement(descriptor2, 5);
                        i2 |= 32;
                        continue;
                    case 6:
                        // The previous value is passed back in, so a repeated element is decoded
                        // with the earlier result as its old value.
                        status3 = (ContentRating) beginStructure.decodeSerializableElement(descriptor2, 6, (DeserializationStrategy) lazyArr[6].getValue(), status3);
                        i2 |= 64;
                        continue;
                    case 7:
                        list2 = (List) beginStructure.decodeSerializableElement(descriptor2, 7, (DeserializationStrategy) lazyArr[7].getValue(), list2);
                        i2 |= 128;
                        continue;
                    default:
                        // Any index outside 0–7 is handed to SerializationErrors.unknownField, and
                        // decoding returns null before endStructure is called.
                        SerializationErrors.unknownField(decodeElementIndex);
                        return null;
                }
            }
            str = str6;
            str2 = str10;
            list = list2;
            status = status3;
            str3 = str9;
            i = i2;
            str4 = str8;
            j = j2;
            str5 = str7;
        }
        // Both decoding paths reach endStructure only after their elements are consumed.
        beginStructure.endStructure(descriptor2);
        // Elements never seen are still null or 0 here; the mask tells the constructor which
        // values were actually decoded.
        return new CachedExtension(i, str, str2, str3, str4, j, str5, status, list);
    }
}
