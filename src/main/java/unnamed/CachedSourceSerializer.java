/*
 * Converts CachedSource objects to and from kotlinx.serialization structures of three required
 * elements: a long id, then name and lang strings. The static descriptor fixes these element
 * indices, childSerializers lists matching serializers in the same order, and serialize and
 * deserialize both address elements by those indices, so all three must change together.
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

public final class CachedSourceSerializer implements GeneratedSerializer {
    public static final CachedSourceSerializer INSTANCE;
    static {
        CachedSourceSerializer cachedSourceSerializer = new CachedSourceSerializer();
        INSTANCE = cachedSourceSerializer;
        // Three elements, each added as not optional, so decoding demands every one of them.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.manga.CachedSource", cachedSourceSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("name", false);
        pluginGeneratedSerialDescriptor.addElement("lang", false);
        // The descriptor is built around the new instance, which is why the instance is created
        // first.
        descriptor = pluginGeneratedSerialDescriptor;
    }

    private static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Position matches element index: 0 is the long id, 1 the name, 2 the lang.
        return new KSerializer[]{LongSerializer.INSTANCE, stringSerializer, stringSerializer};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        String name;
        String lang;
        long id;
        int mask;
        decoder.getClass();
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // In sequential mode the format supplies every element in index order, so all three are
        // read directly and the mask is set to 7, the bits 1, 2 and 4 together.
        if (beginStructure.decodeSequentially()) {
            id = beginStructure.decodeLongElement(serialDescriptor, 0);
            name = beginStructure.decodeStringElement(serialDescriptor, 1);
            lang = beginStructure.decodeStringElement(serialDescriptor, 2);
            mask = 7;
        } else {
            id = 0;
            String decodedName = null;
            String decodedLang = null;
            boolean reading = true;
            int decodedMask = 0;
            while (reading) {
                // Otherwise elements arrive by index in any order until the decoder returns -1;
                // each read sets its bit, and a repeated element overwrites the earlier value.
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex == 1) {
                            decodedName = beginStructure.decodeStringElement(serialDescriptor, 1);
                            decodedMask |= 2;
                        } else {
                            if (decodeElementIndex != 2) {
                                // An index outside 0 to 2 goes to unknownField and no object is
                                // built.
                                SerializationErrors.unknownField(decodeElementIndex);
                                return null;
                            }
                            decodedLang = beginStructure.decodeStringElement(serialDescriptor, 2);
                            decodedMask |= 4;
                        }
                    } else {
                        id = beginStructure.decodeLongElement(serialDescriptor, 0);
                        decodedMask |= 1;
                    }
                } else {
                    reading = false;
                }
            }
            name = decodedName;
            lang = decodedLang;
            mask = decodedMask;
        }
        beginStructure.endStructure(serialDescriptor);
        // A cleared bit means a required element was absent; for example, reading only id and lang
        // gives mask 1 + 4 = 5, so name is reported missing.
        if (mask != 7) {
            PluginExceptionsKt.throwMissingFieldException(mask, 7, serialDescriptor);
        }
        return new CachedSource(id, name, lang);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CachedSource cachedSource = (CachedSource) obj;
        // A null encoder or source fails here with a NullPointerException; obj must be a
        // CachedSource or the cast above throws.
        encoder.getClass();
        cachedSource.getClass();
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // All three elements are always written, in index order, since none has a default.
        beginStructure.encodeLongElement(serialDescriptor, 0, cachedSource.getId());
        beginStructure.encodeStringElement(serialDescriptor, 1, cachedSource.getName());
        beginStructure.encodeStringElement(serialDescriptor, 2, cachedSource.getLang());
        beginStructure.endStructure(serialDescriptor);
    }

}
