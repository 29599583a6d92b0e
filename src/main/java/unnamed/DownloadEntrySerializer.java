/*
 * Converts ChapterDownload objects to and from kotlinx.serialization structures of ten elements.
 * The first four (key, title, chapter URL and chapter name) are required. State, page count, done
 * count, byte count, error text and the automatic flag are optional and fall back to QUEUED, 0, 0,
 * 0, null and false. serialize skips an optional element equal to that fallback unless the encoder
 * asks for defaults, and deserialize restores the same fallbacks, so both sides must keep matching
 * defaults.
 */
package unnamed;

import kotlin.Lazy;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class DownloadEntrySerializer implements GeneratedSerializer {
    public static final DownloadEntrySerializer INSTANCE;
    static {
        DownloadEntrySerializer downloadEntrySerializer = new DownloadEntrySerializer();
        INSTANCE = downloadEntrySerializer;
        // Element order fixes the indices used everywhere below; true marks the six optional
        // elements, 4 through 9.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.manga.DownloadEntry", downloadEntrySerializer, 10);
        pluginGeneratedSerialDescriptor.addElement("key", false);
        pluginGeneratedSerialDescriptor.addElement("title", false);
        pluginGeneratedSerialDescriptor.addElement("chapterUrl", false);
        pluginGeneratedSerialDescriptor.addElement("chapterName", false);
        pluginGeneratedSerialDescriptor.addElement("state", true);
        pluginGeneratedSerialDescriptor.addElement("pages", true);
        pluginGeneratedSerialDescriptor.addElement("done", true);
        pluginGeneratedSerialDescriptor.addElement("bytes", true);
        pluginGeneratedSerialDescriptor.addElement("error", true);
        pluginGeneratedSerialDescriptor.addElement("automatic", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    private static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slot 4 comes from the lazily created serializers held by ChapterDownload; every slot
        // must stay in element order.
        Lazy[] lazySerializers = ChapterDownload.lazyChildSerializers;
        KSerializer[] serializers = new KSerializer[10];
        serializers[0] = DownloadKeySerializer.INSTANCE;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[1] = stringSerializer;
        serializers[2] = stringSerializer;
        serializers[3] = stringSerializer;
        serializers[4] = (KSerializer) lazySerializers[4].getValue();
        // pages and done are ints and bytes is a long, matching the decode and encode calls below.
        serializers[5] = IntSerializer.INSTANCE;
        serializers[6] = IntSerializer.INSTANCE;
        serializers[7] = LongSerializer.INSTANCE;
        // Element 8 is declared nullable because an entry's error may be null.
        serializers[8] = BuiltinSerializersKt.getNullable(stringSerializer);
        serializers[9] = BooleanSerializer.INSTANCE;
        return serializers;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        Lazy[] lazySerializers = ChapterDownload.lazyChildSerializers;
        boolean decodeSequentially = beginStructure.decodeSequentially();
        // Bit n of mask is set when element n is read; 15 covers the four required elements and
        // 1023 covers all ten.
        int mask = 0;
        // Starts at null, so an absent error element decodes as null.
        String error = null;
        MangaKey seriesKey;
        String title;
        String chapterUrl;
        String chapterName;
        DownloadState downloadState;
        int pages;
        int done;
        long bytes;
        boolean automatic;
        // Sequential mode reads all ten elements in index order and marks each one present.
        if (decodeSequentially) {
            seriesKey = (MangaKey) beginStructure.decodeSerializableElement(serialDescriptor, 0, DownloadKeySerializer.INSTANCE, null);
            title = beginStructure.decodeStringElement(serialDescriptor, 1);
            chapterUrl = beginStructure.decodeStringElement(serialDescriptor, 2);
            chapterName = beginStructure.decodeStringElement(serialDescriptor, 3);
            // Element 4 uses the same lazy serializer as childSerializers, so both must agree on
            // how a state is written.
            downloadState = (DownloadState) beginStructure.decodeSerializableElement(serialDescriptor, 4, (DeserializationStrategy) lazySerializers[4].getValue(), null);
            pages = beginStructure.decodeIntElement(serialDescriptor, 5);
            done = beginStructure.decodeIntElement(serialDescriptor, 6);
            bytes = beginStructure.decodeLongElement(serialDescriptor, 7);
            error = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, null);
            automatic = beginStructure.decodeBooleanElement(serialDescriptor, 9);
            // 1023 is ten set bits, one per element.
            mask = 1023;
        } else {
            // Each optional field starts at the value serialize treats as its default, so a
            // missing element decodes to the value that caused it to be omitted.
            boolean reading = true;
            done = 0;
            pages = 0;
            downloadState = null;
            chapterName = null;
            chapterUrl = null;
            title = null;
            bytes = 0;
            automatic = false;
            seriesKey = null;
            while (reading) {
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                switch (decodeElementIndex) {
                    // -1 means the decoder has no more elements.
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        // A repeated element overwrites the earlier value, which is passed in as
                        // the previous value.
                        seriesKey = (MangaKey) beginStructure.decodeSerializableElement(serialDescriptor, 0, DownloadKeySerializer.INSTANCE, seriesKey);
                        mask |= 1;
                        continue;
                    case 1:
                        title = beginStructure.decodeStringElement(serialDescriptor, 1);
                        mask |= 2;
                        continue;
                    case 2:
                        chapterUrl = beginStructure.decodeStringElement(serialDescriptor, 2);
                        mask |= 4;
                        continue;
                    case 3:
                        chapterName = beginStructure.decodeStringElement(serialDescriptor, 3);
                        mask |= 8;
                        continue;
                    case 4:
                        // Reading state sets bit 16, which later decides between the decoded state
                        // and QUEUED.
                        downloadState = (DownloadState) beginStructure.decodeSerializableElement(serialDescriptor, 4, (DeserializationStrategy) lazySerializers[4].getValue(), downloadState);
                        mask |= 16;
                        continue;
                    case 5:
                        pages = beginStructure.decodeIntElement(serialDescriptor, 5);
                        mask |= 32;
                        continue;
                    case 6:
                        done = beginStructure.decodeIntElement(serialDescriptor, 6);
                        mask |= 64;
                        continue;
                    case 7:
                        bytes = beginStructure.decodeLongElement(serialDescriptor, 7);
                        mask |= 128;
                        continue;
                    case 8:
                        error = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, error);
                        mask |= 256;
                        continue;
                    case 9:
                        automatic = beginStructure.decodeBooleanElement(serialDescriptor, 9);
                        mask |= 512;
                        continue;
                    default:
                        // An index outside 0 to 9 goes to unknownField and no entry is built.
                        SerializationErrors.unknownField(decodeElementIndex);
                        return null;
                }
            }
        }
        // The structure is closed before the mask is checked, so a missing-field error comes only
        // after the decoder has finished.
        beginStructure.endStructure(serialDescriptor);
        // Only the four required bits are checked; for example, key, title, chapterUrl,
        // chapterName and done present gives mask 1 + 2 + 4 + 8 + 64 = 79, and 79 & 15 = 15
        // passes.
        if ((mask & 15) != 15) {
            PluginExceptionsKt.throwMissingFieldException(mask, 15, serialDescriptor);
        }
        // State is the only fallback applied here; for mask 79 bit 16 is clear, so the entry is
        // QUEUED with pages 0, done as read and bytes 0.
        return new ChapterDownload(seriesKey, title, chapterUrl, chapterName, (mask & 16) != 0 ? downloadState : DownloadState.QUEUED, pages, done, bytes, error, automatic);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ChapterDownload downloadEntry = (ChapterDownload) obj;
        // A null encoder or entry fails here with a NullPointerException.
        encoder.getClass();
        downloadEntry.getClass();
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        Lazy[] lazySerializers = ChapterDownload.lazyChildSerializers;
        // The four required elements are always written.
        beginStructure.encodeSerializableElement(serialDescriptor, 0, DownloadKeySerializer.INSTANCE, downloadEntry.key);
        beginStructure.encodeStringElement(serialDescriptor, 1, downloadEntry.title);
        beginStructure.encodeStringElement(serialDescriptor, 2, downloadEntry.chapterUrl);
        beginStructure.encodeStringElement(serialDescriptor, 3, downloadEntry.chapterName);
        boolean shouldEncodeElementDefault = beginStructure.shouldEncodeElementDefault(serialDescriptor, 4);
        DownloadState downloadState = downloadEntry.state;
        // State is written when the encoder wants defaults or the state is not QUEUED; an omitted
        // state decodes back to QUEUED.
        if (shouldEncodeElementDefault || downloadState != DownloadState.QUEUED) {
            beginStructure.encodeSerializableElement(serialDescriptor, 4, (SerializationStrategy) lazySerializers[4].getValue(), downloadState);
        }
        // Zero counts are skipped the same way and decode back to 0.
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 5) || downloadEntry.pages != 0) {
            beginStructure.encodeIntElement(serialDescriptor, 5, downloadEntry.pages);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 6) || downloadEntry.done != 0) {
            beginStructure.encodeIntElement(serialDescriptor, 6, downloadEntry.done);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 7) || downloadEntry.bytes != 0) {
            beginStructure.encodeLongElement(serialDescriptor, 7, downloadEntry.bytes);
        }
        String str = downloadEntry.error;
        // A null error is left out unless defaults are requested.
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 8) || str != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, str);
        }
        boolean z = downloadEntry.automatic;
        // false is left out; only true is written unless defaults are requested.
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 9) || z) {
            beginStructure.encodeBooleanElement(serialDescriptor, 9, z);
        }
        // endStructure closes what beginStructure opened and must follow the last element write.
        beginStructure.endStructure(serialDescriptor);
    }

}
