/*
 * Converts EbookSettings to and from a ten-element structure named
 * example.reader.data.settings.EbookPrefs through kotlinx.serialization. The static block builds
 * the shared descriptor with every element optional, and TYPES supplies the enum serializers at
 * indices 0, 2, 5 and 6. childSerializers, deserialize and serialize all address elements by the
 * same indices 0 to 9. deserialize reads either in one fixed pass or index by index, records which
 * elements arrived in a bit mask, and fills the rest from a default EbookSettings. serialize skips
 * each element whose value equals a hard-coded default unless the encoder asks for defaults.
 */
package unnamed;

import kotlin.Lazy;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class EbookPrefsSerializer implements GeneratedSerializer {
    /**
     * Static initializers run in textual order, so INSTANCE already exists when the static block
     * passes it to the descriptor's constructor.
     */
    public static final EbookPrefsSerializer INSTANCE = new EbookPrefsSerializer();
    /**
     * Assigned once in the static block; getDescriptor and every encode and decode call use this
     * same instance.
     */
    private static final SerialDescriptor descriptor;
    // The enum slots' serializers (the plugin kept them in EbookSettings' companion table).
    private static final KSerializer[] TYPES = {ReaderTheme.Companion.serializer(), null, ReaderFont.Companion.serializer(), null, null, ReadingFlow.Companion.serializer(), PageTurn.Companion.serializer()};

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // The ten elements are added in the order that fixes their indices 0 to 9, and the true
        // flag marks each one optional, so input may omit any of them.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("example.reader.data.settings.EbookPrefs", INSTANCE, 10);
        pluginGeneratedSerialDescriptor.addElement("theme", true);
        pluginGeneratedSerialDescriptor.addElement("fontSize", true);
        pluginGeneratedSerialDescriptor.addElement("font", true);
        pluginGeneratedSerialDescriptor.addElement("lineHeight", true);
        pluginGeneratedSerialDescriptor.addElement("margins", true);
        pluginGeneratedSerialDescriptor.addElement("layout", true);
        pluginGeneratedSerialDescriptor.addElement("pageTurn", true);
        pluginGeneratedSerialDescriptor.addElement("justify", true);
        pluginGeneratedSerialDescriptor.addElement("tapToTurn", true);
        pluginGeneratedSerialDescriptor.addElement("volumeKeys", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    /**
     * Returns one serializer per element in index order. Positions 1, 3 and 4, which are null in
     * TYPES, and positions 7 to 9, which lie past its end, take the Int, Float and Boolean
     * serializers that match the primitive decode calls below.
     */
    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        KSerializer[] lazyArr = TYPES;
        return new KSerializer[]{(KSerializer) lazyArr[0], IntSerializer.INSTANCE, (KSerializer) lazyArr[2], FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, (KSerializer) lazyArr[5], (KSerializer) lazyArr[6], BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        ReaderTheme themeValue;
        boolean tapToTurn;
        boolean volumeKeys;
        boolean justify;
        float margins;
        float lineHeight;
        int fontSize;
        ReadingFlow layoutValue;
        PageTurn pageTurnValue;
        int mask;
        ReaderFont fontValue;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(serialDescriptor);
        KSerializer[] lazyArr = TYPES;
        // When the decoder reports sequential decoding, all ten elements are read once in index
        // order without index lookups, and every one counts as present.
        if (compositeDecoderBeginStructure.decodeSequentially()) {
            ReaderTheme decodedTheme = (ReaderTheme) compositeDecoderBeginStructure.decodeSerializableElement(serialDescriptor, 0, (DeserializationStrategy) lazyArr[0], null);
            int decodedFontSize = compositeDecoderBeginStructure.decodeIntElement(serialDescriptor, 1);
            ReaderFont decodedFont = (ReaderFont) compositeDecoderBeginStructure.decodeSerializableElement(serialDescriptor, 2, (DeserializationStrategy) lazyArr[2], null);
            float decodedLineHeight = compositeDecoderBeginStructure.decodeFloatElement(serialDescriptor, 3);
            float decodedMargins = compositeDecoderBeginStructure.decodeFloatElement(serialDescriptor, 4);
            ReadingFlow decodedLayout = (ReadingFlow) compositeDecoderBeginStructure.decodeSerializableElement(serialDescriptor, 5, (DeserializationStrategy) lazyArr[5], null);
            PageTurn decodedPageTurn = (PageTurn) compositeDecoderBeginStructure.decodeSerializableElement(serialDescriptor, 6, (DeserializationStrategy) lazyArr[6], null);
            themeValue = decodedTheme;
            boolean decodedJustify = compositeDecoderBeginStructure.decodeBooleanElement(serialDescriptor, 7);
            boolean decodedTapToTurn = compositeDecoderBeginStructure.decodeBooleanElement(serialDescriptor, 8);
            volumeKeys = compositeDecoderBeginStructure.decodeBooleanElement(serialDescriptor, 9);
            // 1023 is binary 1111111111, one bit for each element 0 to 9, so no default from
            // EbookSettings is used on this path.
            mask = 1023;
            fontValue = decodedFont;
            pageTurnValue = decodedPageTurn;
            layoutValue = decodedLayout;
            lineHeight = decodedLineHeight;
            fontSize = decodedFontSize;
            margins = decodedMargins;
            justify = decodedJustify;
            tapToTurn = decodedTapToTurn;
        } else {
            ReadingFlow currentLayout = null;
            ReaderTheme currentTheme = null;
            boolean currentJustify = false;
            boolean currentVolumeKeys = false;
            boolean currentTapToTurn = false;
            float currentLineHeight = 0.0f;
            float currentMargins = 0.0f;
            PageTurn currentPageTurn = null;
            ReaderFont currentFont = null;
            boolean reading = true;
            int currentFontSize = 0;
            // each set bit marks an element that was present in the input
            int currentMask = 0;
            // Each round asks the decoder for the next element index, so elements can arrive in
            // any order. A repeated element is decoded again, and the later value replaces the
            // earlier one while its bit stays set.
            while (reading) {
                int elementIndex = compositeDecoderBeginStructure.decodeElementIndex(serialDescriptor);
                switch (elementIndex) {
                    // -1 means the decoder has no more elements, which ends the loop.
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        // The current value is passed as the previous value to the enum
                        // deserializer, and the decoded result replaces it.
                        currentTheme = (ReaderTheme) compositeDecoderBeginStructure.decodeSerializableElement(serialDescriptor, 0, (DeserializationStrategy) lazyArr[0], currentTheme);
                        currentMask |= 1;
                        break;
                    case 1:
                        currentFontSize = compositeDecoderBeginStructure.decodeIntElement(serialDescriptor, 1);
                        currentMask |= 2;
                        break;
                    case 2:
                        currentFont = (ReaderFont) compositeDecoderBeginStructure.decodeSerializableElement(serialDescriptor, 2, (DeserializationStrategy) lazyArr[2], currentFont);
                        currentMask |= 4;
                        break;
                    case 3:
                        currentLineHeight = compositeDecoderBeginStructure.decodeFloatElement(serialDescriptor, 3);
                        currentMask |= 8;
                        break;
                    case 4:
                        currentMargins = compositeDecoderBeginStructure.decodeFloatElement(serialDescriptor, 4);
                        currentMask |= 16;
                        break;
                    case 5:
                        currentLayout = (ReadingFlow) compositeDecoderBeginStructure.decodeSerializableElement(serialDescriptor, 5, (DeserializationStrategy) lazyArr[5], currentLayout);
                        currentMask |= 32;
                        break;
                    case 6:
                        currentPageTurn = (PageTurn) compositeDecoderBeginStructure.decodeSerializableElement(serialDescriptor, 6, (DeserializationStrategy) lazyArr[6], currentPageTurn);
                        currentMask |= 64;
                        break;
                    case 7:
                        currentJustify = compositeDecoderBeginStructure.decodeBooleanElement(serialDescriptor, 7);
                        currentMask |= 128;
                        break;
                    case 8:
                        currentTapToTurn = compositeDecoderBeginStructure.decodeBooleanElement(serialDescriptor, 8);
                        currentMask |= 256;
                        break;
                    case 9:
                        currentVolumeKeys = compositeDecoderBeginStructure.decodeBooleanElement(serialDescriptor, 9);
                        currentMask |= 512;
                        break;
                    // An index outside 0 to 9 goes to SerializationErrors.unknownField. If that
                    // call returns, deserialize returns null and no EbookSettings is built.
                    default:
                        SerializationErrors.unknownField(elementIndex);
                        return null;
                }
            }
            themeValue = currentTheme;
            justify = currentJustify;
            tapToTurn = currentTapToTurn;
            volumeKeys = currentVolumeKeys;
            margins = currentMargins;
            lineHeight = currentLineHeight;
            fontSize = currentFontSize;
            layoutValue = currentLayout;
            pageTurnValue = currentPageTurn;
            mask = currentMask;
            fontValue = currentFont;
        }
        // Reached on both paths: after the loop sees -1, or after the tenth sequential element.
        compositeDecoderBeginStructure.endStructure(serialDescriptor);
        // The presence mask goes to the constructor together with the values, which are zero,
        // false or null where a field was absent.
        // An element that was not read keeps EbookSettings' default.
        EbookSettings d = new EbookSettings();
        // Each field takes the decoded value when its bit is set and the getter of a no-argument
        // EbookSettings otherwise. For example, mask 130 (2|128) keeps the decoded fontSize and
        // justify and takes the other eight fields from d.
        return new EbookSettings((mask & 1) != 0 ? themeValue : d.getTheme(), (mask & 2) != 0 ? fontSize : d.getFontSize(), (mask & 4) != 0 ? fontValue : d.getFont(), (mask & 8) != 0 ? lineHeight : d.getLineHeight(), (mask & 16) != 0 ? margins : d.getMargins(), (mask & 32) != 0 ? layoutValue : d.getLayout(), (mask & 64) != 0 ? pageTurnValue : d.getPageTurn(), (mask & 128) != 0 ? justify : d.getJustify(), (mask & 256) != 0 ? tapToTurn : d.getTapToTurn(), (mask & 512) != 0 ? volumeKeys : d.getVolumeKeys());
    }

    /**
     * The cast makes any argument other than an EbookSettings fail with ClassCastException before
     * anything is written.
     */
    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        EbookSettings value = (EbookSettings) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(serialDescriptor);
        KSerializer[] lazyArr = TYPES;
        // values equal to their defaults are written only when the format asks for defaults
        if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 0) || value.getTheme() != ReaderTheme.SEPIA) {
            compositeEncoderBeginStructure.encodeSerializableElement(serialDescriptor, 0, (SerializationStrategy) lazyArr[0], value.getTheme());
        }
        // For example, a format that omits defaults skips fontSize 100 but always writes 120. The
        // same comparison against a literal covers theme SEPIA, font ORIGINAL, layout PAGED and
        // pageTurn SIMPLE.
        if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || value.getFontSize() != 100) {
            compositeEncoderBeginStructure.encodeIntElement(serialDescriptor, 1, value.getFontSize());
        }
        if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || value.getFont() != ReaderFont.ORIGINAL) {
            compositeEncoderBeginStructure.encodeSerializableElement(serialDescriptor, 2, (SerializationStrategy) lazyArr[2], value.getFont());
        }
        // Float.compare gives 0 only for exactly 1.5f; a value such as 1.4f or NaN gives nonzero
        // and is written.
        if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 3) || Float.compare(value.getLineHeight(), 1.5f) != 0) {
            compositeEncoderBeginStructure.encodeFloatElement(serialDescriptor, 3, value.getLineHeight());
        }
        if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 4) || Float.compare(value.getMargins(), 1.0f) != 0) {
            compositeEncoderBeginStructure.encodeFloatElement(serialDescriptor, 4, value.getMargins());
        }
        if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 5) || value.getLayout() != ReadingFlow.PAGED) {
            compositeEncoderBeginStructure.encodeSerializableElement(serialDescriptor, 5, (SerializationStrategy) lazyArr[5], value.getLayout());
        }
        if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 6) || value.getPageTurn() != PageTurn.SIMPLE) {
            compositeEncoderBeginStructure.encodeSerializableElement(serialDescriptor, 6, (SerializationStrategy) lazyArr[6], value.getPageTurn());
        }
        // justify is treated as true by default and is written only when false, whereas tapToTurn
        // and volumeKeys below are written only when true.
        if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 7) || !value.getJustify()) {
            compositeEncoderBeginStructure.encodeBooleanElement(serialDescriptor, 7, value.getJustify());
        }
        if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 8) || value.getTapToTurn()) {
            compositeEncoderBeginStructure.encodeBooleanElement(serialDescriptor, 8, value.getTapToTurn());
        }
        if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 9) || value.getVolumeKeys()) {
            compositeEncoderBeginStructure.encodeBooleanElement(serialDescriptor, 9, value.getVolumeKeys());
        }
        // beginStructure and endStructure are called even when no element was written, so the
        // encoder then sees an empty structure.
        compositeEncoderBeginStructure.endStructure(serialDescriptor);
    }
}
