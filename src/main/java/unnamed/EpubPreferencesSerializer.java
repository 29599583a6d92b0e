/*
 * Converts a 25-property reading-preferences record, the Cache type, to and from any
 * kotlinx.serialization format. A static descriptor fixes the element names and their indices 0 to
 * 24; deserialize, serialize and childSerializers all address elements by those same indices and
 * must stay in step with it. Enum-like settings use serializers from Cache.lazySerializers at
 * slots 1, 6, 15, 17, 18 and 21, while colours, font family and language use dedicated serializer
 * objects. Decoding records in a bit mask which elements were present, and encoding skips null
 * fields unless the format asks for defaults.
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
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class EpubPreferencesSerializer implements GeneratedSerializer {
   /**
    * Single shared instance; it is also handed to the descriptor, so the descriptor refers back to
    * this serializer.
    */
   public static final EpubPreferencesSerializer INSTANCE = new EpubPreferencesSerializer();

   /**
    * Built once in the static block; the element order there defines the index each property uses
    * everywhere below.
    */
   private static final SerialDescriptor descriptor;

   static {
      // The last argument, 25, is the element count and must equal the number of addElement calls
      // that follow.
      PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("org.readium.r2.navigator.epub.EpubPreferences", INSTANCE, 25);
      // The true flag marks each element optional, so input may omit any of them; deserialize then
      // leaves that local null and its mask bit clear.
      generatedDescriptor.addElement("backgroundColor", true);
      generatedDescriptor.addElement("columnCount", true);
      generatedDescriptor.addElement("fontFamily", true);
      generatedDescriptor.addElement("fontSize", true);
      generatedDescriptor.addElement("fontWeight", true);
      generatedDescriptor.addElement("hyphens", true);
      generatedDescriptor.addElement("imageFilter", true);
      generatedDescriptor.addElement("language", true);
      generatedDescriptor.addElement("letterSpacing", true);
      generatedDescriptor.addElement("ligatures", true);
      generatedDescriptor.addElement("lineHeight", true);
      generatedDescriptor.addElement("pageMargins", true);
      generatedDescriptor.addElement("paragraphIndent", true);
      generatedDescriptor.addElement("paragraphSpacing", true);
      generatedDescriptor.addElement("publisherStyles", true);
      generatedDescriptor.addElement("readingProgression", true);
      generatedDescriptor.addElement("scroll", true);
      generatedDescriptor.addElement("spread", true);
      generatedDescriptor.addElement("textAlign", true);
      generatedDescriptor.addElement("textColor", true);
      generatedDescriptor.addElement("textNormalization", true);
      generatedDescriptor.addElement("theme", true);
      generatedDescriptor.addElement("typeScale", true);
      generatedDescriptor.addElement("verticalText", true);
      generatedDescriptor.addElement("wordSpacing", true);
      // Assigned only after all 25 elements are added, so getDescriptor never returns a partly
      // built descriptor.
      descriptor = generatedDescriptor;
   }

   /**
    * Reads one structure and builds a Cache from it. Each property starts as null, is filled by
    * decodeNullableSerializableElement at its descriptor index, and sets the matching mask bit;
    * the mask and all 25 values then go to the Cache constructor together.
    */
   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = EpubPreferencesSerializer.descriptor;
      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
      // The same array that serialize and childSerializers use; each slot's serializer is resolved
      // with getValue only when that element is handled.
      Lazy[] lazySerializers = Cache.lazySerializers;
      ColorValue backgroundColor = null;
      ColumnCountSetting columnCount = null;
      String fontFamily = null;
      Double fontSize = null;
      Double fontWeight = null;
      Boolean hyphens = null;
      ImageFilterSetting imageFilter = null;
      LanguageValue language = null;
      Double letterSpacing = null;
      Boolean ligatures = null;
      Double lineHeight = null;
      Double pageMargins = null;
      Double paragraphIndent = null;
      Double paragraphSpacing = null;
      Boolean publisherStyles = null;
      ReadingProgressionSetting readingProgression = null;
      Boolean scroll = null;
      SpreadSetting spread = null;
      TextAlignSetting textAlign = null;
      ColorValue textColor = null;
      Boolean textNormalization = null;
      ThemeSetting theme = null;
      Double typeScale = null;
      Boolean verticalText = null;
      Double wordSpacing = null;
      // Bit i set means element i appeared in the input, even when the value it carried was null.
      int mask;
      // Formats that report sequential decoding supply every element in descriptor order, so all
      // 25 are read in one pass without asking for indices, and the mask becomes 33554431, which
      // is 2^25 − 1 with bits 0 to 24 set.
      if (compositeDecoder.decodeSequentially()) {
         ColorValueSerializer colorSerializer = ColorValueSerializer.INSTANCE;
         // Null as the last argument means there is no earlier value to merge with.
         backgroundColor = (ColorValue) compositeDecoder.decodeNullableSerializableElement(descriptor, 0, colorSerializer, null);
         // columnCount is decoded with the serializer in lazy slot 1; slots 6, 15, 17, 18 and 21
         // serve the other enum-like settings below in the same way.
         columnCount = (ColumnCountSetting) compositeDecoder.decodeNullableSerializableElement(descriptor, 1, (DeserializationStrategy) lazySerializers[1].getValue(), null);
         // Font family travels wrapped in SlideData; only its field string is kept, and a null
         // result leaves fontFamily null.
         SlideData fontFamilyValue = (SlideData) compositeDecoder.decodeNullableSerializableElement(descriptor, 2, FontFamilySerializer.INSTANCE, null);
         fontFamily = fontFamilyValue != null ? fontFamilyValue.field : null;
         DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
         // Double and Boolean elements come back boxed, so a missing or null element stays a null
         // reference rather than 0.0 or false.
         fontSize = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, doubleSerializer, null);
         fontWeight = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, doubleSerializer, null);
         BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
         hyphens = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, booleanSerializer, null);
         imageFilter = (ImageFilterSetting) compositeDecoder.decodeNullableSerializableElement(descriptor, 6, (DeserializationStrategy) lazySerializers[6].getValue(), null);
         language = (LanguageValue) compositeDecoder.decodeNullableSerializableElement(descriptor, 7, LanguageValueSerializer.INSTANCE, null);
         letterSpacing = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, doubleSerializer, null);
         ligatures = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, booleanSerializer, null);
         lineHeight = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, doubleSerializer, null);
         pageMargins = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, doubleSerializer, null);
         paragraphIndent = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, doubleSerializer, null);
         paragraphSpacing = compositeDecoder.decodeNullableSerializableElement(descriptor, 13, doubleSerializer, null);
         publisherStyles = compositeDecoder.decodeNullableSerializableElement(descriptor, 14, booleanSerializer, null);
         readingProgression = (ReadingProgressionSetting) compositeDecoder.decodeNullableSerializableElement(descriptor, 15, (DeserializationStrategy) lazySerializers[15].getValue(), null);
         scroll = compositeDecoder.decodeNullableSerializableElement(descriptor, 16, booleanSerializer, null);
         spread = (SpreadSetting) compositeDecoder.decodeNullableSerializableElement(descriptor, 17, (DeserializationStrategy) lazySerializers[17].getValue(), null);
         textAlign = (TextAlignSetting) compositeDecoder.decodeNullableSerializableElement(descriptor, 18, (DeserializationStrategy) lazySerializers[18].getValue(), null);
         // textColor reuses the ColorValueSerializer taken for backgroundColor at index 0.
         textColor = (ColorValue) compositeDecoder.decodeNullableSerializableElement(descriptor, 19, colorSerializer, null);
         textNormalization = compositeDecoder.decodeNullableSerializableElement(descriptor, 20, booleanSerializer, null);
         theme = (ThemeSetting) compositeDecoder.decodeNullableSerializableElement(descriptor, 21, (DeserializationStrategy) lazySerializers[21].getValue(), null);
         typeScale = compositeDecoder.decodeNullableSerializableElement(descriptor, 22, doubleSerializer, null);
         verticalText = compositeDecoder.decodeNullableSerializableElement(descriptor, 23, booleanSerializer, null);
         wordSpacing = compositeDecoder.decodeNullableSerializableElement(descriptor, 24, doubleSerializer, null);
         // every one of the 25 elements was read
         mask = 33554431;
      } else {
         // Other formats hand over elements in any order and may skip some, so mask starts at 0
         // and each case ORs in 1 << index.
         mask = 0;
         boolean reading = true;
         while (reading) {
            // Returns the index of the next element present, or -1 at the end of the structure.
            int index = compositeDecoder.decodeElementIndex(descriptor);
            switch (index) {
               // -1 ends the loop; any element never returned keeps its null value and a clear
               // bit.
               case -1:
                  reading = false;
                  break;
               case 0:
                  // The current value is passed as the previous one, so if a format yields the
                  // same index twice the decoder sees what was read before, and the later read is
                  // what the variable keeps.
                  backgroundColor = (ColorValue) compositeDecoder.decodeNullableSerializableElement(descriptor, 0, ColorValueSerializer.INSTANCE, backgroundColor);
                  mask |= 1;
                  break;
               case 1:
                  columnCount = (ColumnCountSetting) compositeDecoder.decodeNullableSerializableElement(descriptor, 1, (DeserializationStrategy) lazySerializers[1].getValue(), columnCount);
                  mask |= 2;
                  break;
               case 2: {
                  // Rewraps the string already read, so a repeated element receives its earlier
                  // value in the same SlideData form the serializer produces.
                  SlideData fontFamilyValue = (SlideData) compositeDecoder.decodeNullableSerializableElement(descriptor, 2, FontFamilySerializer.INSTANCE,
                        fontFamily != null ? new SlideData(fontFamily) : null);
                  // As in the sequential branch, a null SlideData gives a null fontFamily.
                  fontFamily = fontFamilyValue != null ? fontFamilyValue.field : null;
                  mask |= 4;
                  break;
               }
               case 3:
                  fontSize = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, DoubleSerializer.INSTANCE, fontSize);
                  mask |= 8;
                  break;
               case 4:
                  fontWeight = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, DoubleSerializer.INSTANCE, fontWeight);
                  mask |= 0x10;
                  break;
               case 5:
                  hyphens = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer.INSTANCE, hyphens);
                  mask |= 0x20;
                  break;
               case 6:
                  imageFilter = (ImageFilterSetting) compositeDecoder.decodeNullableSerializableElement(descriptor, 6, (DeserializationStrategy) lazySerializers[6].getValue(), imageFilter);
                  mask |= 0x40;
                  break;
               case 7:
                  language = (LanguageValue) compositeDecoder.decodeNullableSerializableElement(descriptor, 7, LanguageValueSerializer.INSTANCE, language);
                  mask |= 0x80;
                  break;
               case 8:
                  letterSpacing = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, DoubleSerializer.INSTANCE, letterSpacing);
                  mask |= 0x100;
                  break;
               case 9:
                  ligatures = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, BooleanSerializer.INSTANCE, ligatures);
                  mask |= 0x200;
                  break;
               case 10:
                  lineHeight = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, DoubleSerializer.INSTANCE, lineHeight);
                  mask |= 0x400;
                  break;
               case 11:
                  pageMargins = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, DoubleSerializer.INSTANCE, pageMargins);
                  mask |= 0x800;
                  break;
               case 12:
                  paragraphIndent = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, DoubleSerializer.INSTANCE, paragraphIndent);
                  mask |= 0x1000;
                  break;
               case 13:
                  paragraphSpacing = compositeDecoder.decodeNullableSerializableElement(descriptor, 13, DoubleSerializer.INSTANCE, paragraphSpacing);
                  mask |= 0x2000;
                  break;
               case 14:
                  publisherStyles = compositeDecoder.decodeNullableSerializableElement(descriptor, 14, BooleanSerializer.INSTANCE, publisherStyles);
                  mask |= 0x4000;
                  break;
               case 15:
                  readingProgression = (ReadingProgressionSetting) compositeDecoder.decodeNullableSerializableElement(descriptor, 15, (DeserializationStrategy) lazySerializers[15].getValue(), readingProgression);
                  mask |= 0x8000;
                  break;
               case 16:
                  scroll = compositeDecoder.decodeNullableSerializableElement(descriptor, 16, BooleanSerializer.INSTANCE, scroll);
                  mask |= 0x10000;
                  break;
               case 17:
                  spread = (SpreadSetting) compositeDecoder.decodeNullableSerializableElement(descriptor, 17, (DeserializationStrategy) lazySerializers[17].getValue(), spread);
                  // 131072 is 1 << 17, the bit for index 17; the other decimal constants below
                  // likewise equal 1 << index: 524288 = 1 << 19, 1048576 = 1 << 20, 4194304 = 1 <<
                  // 22, 8388608 = 1 << 23.
                  mask |= 131072;
                  break;
               case 18:
                  textAlign = (TextAlignSetting) compositeDecoder.decodeNullableSerializableElement(descriptor, 18, (DeserializationStrategy) lazySerializers[18].getValue(), textAlign);
                  mask |= 0x40000;
                  break;
               case 19:
                  textColor = (ColorValue) compositeDecoder.decodeNullableSerializableElement(descriptor, 19, ColorValueSerializer.INSTANCE, textColor);
                  mask |= 524288;
                  break;
               case 20:
                  textNormalization = compositeDecoder.decodeNullableSerializableElement(descriptor, 20, BooleanSerializer.INSTANCE, textNormalization);
                  mask |= 1048576;
                  break;
               case 21:
                  theme = (ThemeSetting) compositeDecoder.decodeNullableSerializableElement(descriptor, 21, (DeserializationStrategy) lazySerializers[21].getValue(), theme);
                  mask |= 0x200000;
                  break;
               case 22:
                  typeScale = compositeDecoder.decodeNullableSerializableElement(descriptor, 22, DoubleSerializer.INSTANCE, typeScale);
                  mask |= 4194304;
                  break;
               case 23:
                  verticalText = compositeDecoder.decodeNullableSerializableElement(descriptor, 23, BooleanSerializer.INSTANCE, verticalText);
                  mask |= 8388608;
                  break;
               case 24:
                  wordSpacing = compositeDecoder.decodeNullableSerializableElement(descriptor, 24, DoubleSerializer.INSTANCE, wordSpacing);
                  mask |= 0x1000000;
                  break;
               default:
                  // Any index outside 0 to 24 is passed to SerializationErrors.unknownField, and
                  // the method then returns null instead of a Cache.
                  SerializationErrors.unknownField(index);
                  return null;
            }
         }
      }

      // Closes the structure only after the last element is read, matching beginStructure above.
      compositeDecoder.endStructure(descriptor);
      // The mask comes first; for example, input holding only fontSize and theme gives mask 8 |
      // 0x200000 = 2097160, with every other value argument null.
      return new Cache(mask, backgroundColor, columnCount, fontFamily, fontSize, fontWeight, hyphens, imageFilter, language, letterSpacing,
            ligatures, lineHeight, pageMargins, paragraphIndent, paragraphSpacing, publisherStyles, readingProgression, scroll, spread,
            textAlign, textColor, textNormalization, theme, typeScale, verticalText, wordSpacing);
   }

   /**
    * Returns the descriptor built once in the static block, the same object on every call.
    */
   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   /**
    * Writes a Cache as one structure in descriptor order, 0 to 24. Each field is written only if
    * it is non-null or the encoder's shouldEncodeElementDefault asks for that index; otherwise it
    * is omitted, and deserialize reads it back as null with its bit clear.
    */
   @Override
   public final void serialize(Encoder encoder, Object value) {
      // The cast throws ClassCastException for any value that is not a Cache.
      Cache preferences = (Cache) value;
      // All fields are copied to locals before beginStructure, and the writes below use these
      // copies.
      Double wordSpacing = preferences.wordSpacing;
      Boolean verticalText = preferences.verticalText;
      Double typeScale = preferences.typeScale;
      ThemeSetting theme = preferences.theme;
      Boolean textNormalization = preferences.textNormalization;
      ColorValue textColor = preferences.textColor;
      TextAlignSetting textAlign = preferences.textAlign;
      SpreadSetting spread = preferences.spread;
      Boolean scroll = preferences.scroll;
      ReadingProgressionSetting readingProgression = preferences.readingProgression;
      Boolean publisherStyles = preferences.publisherStyles;
      Double paragraphSpacing = preferences.paragraphSpacing;
      Double paragraphIndent = preferences.paragraphIndent;
      Double pageMargins = preferences.pageMargins;
      Double lineHeight = preferences.lineHeight;
      Boolean ligatures = preferences.ligatures;
      Double letterSpacing = preferences.letterSpacing;
      LanguageValue language = preferences.language;
      ImageFilterSetting imageFilter = preferences.imageFilter;
      Boolean hyphens = preferences.hyphens;
      Double fontWeight = preferences.fontWeight;
      Double fontSize = preferences.fontSize;
      String fontFamily = preferences.fontFamily;
      ColumnCountSetting columnCount = preferences.columnCount;
      ColorValue backgroundColor = preferences.backgroundColor;
      SerialDescriptor descriptor = EpubPreferencesSerializer.descriptor;
      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
      Lazy[] lazySerializers = Cache.lazySerializers;
      // For a null field this writes an explicit null only when the format asks for defaults; for
      // example, a null backgroundColor with defaults off writes nothing for index 0.
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || backgroundColor != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 0, ColorValueSerializer.INSTANCE, backgroundColor);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || columnCount != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 1, (SerializationStrategy) lazySerializers[1].getValue(), columnCount);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || fontFamily != null) {
         // Wraps the string in SlideData, the form deserialize unwraps.
         compositeEncoder.encodeNullableSerializableElement(descriptor, 2, FontFamilySerializer.INSTANCE, fontFamily != null ? new SlideData(fontFamily) : null);
      }

      // A fontSize such as 1.25 is written through DoubleSerializer; a null fontSize is written
      // only when defaults are requested.
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || fontSize != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 3, DoubleSerializer.INSTANCE, fontSize);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || fontWeight != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 4, DoubleSerializer.INSTANCE, fontWeight);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || hyphens != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 5, BooleanSerializer.INSTANCE, hyphens);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || imageFilter != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 6, (SerializationStrategy) lazySerializers[6].getValue(), imageFilter);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || language != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 7, LanguageValueSerializer.INSTANCE, language);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || letterSpacing != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 8, DoubleSerializer.INSTANCE, letterSpacing);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || ligatures != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 9, BooleanSerializer.INSTANCE, ligatures);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || lineHeight != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 10, DoubleSerializer.INSTANCE, lineHeight);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || pageMargins != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 11, DoubleSerializer.INSTANCE, pageMargins);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || paragraphIndent != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 12, DoubleSerializer.INSTANCE, paragraphIndent);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) || paragraphSpacing != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 13, DoubleSerializer.INSTANCE, paragraphSpacing);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 14) || publisherStyles != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 14, BooleanSerializer.INSTANCE, publisherStyles);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 15) || readingProgression != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 15, (SerializationStrategy) lazySerializers[15].getValue(), readingProgression);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 16) || scroll != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 16, BooleanSerializer.INSTANCE, scroll);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 17) || spread != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 17, (SerializationStrategy) lazySerializers[17].getValue(), spread);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 18) || textAlign != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 18, (SerializationStrategy) lazySerializers[18].getValue(), textAlign);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 19) || textColor != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 19, ColorValueSerializer.INSTANCE, textColor);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 20) || textNormalization != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 20, BooleanSerializer.INSTANCE, textNormalization);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 21) || theme != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 21, (SerializationStrategy) lazySerializers[21].getValue(), theme);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 22) || typeScale != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 22, DoubleSerializer.INSTANCE, typeScale);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 23) || verticalText != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 23, BooleanSerializer.INSTANCE, verticalText);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 24) || wordSpacing != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 24, DoubleSerializer.INSTANCE, wordSpacing);
      }

      // Must follow the last element write, closing the structure opened above.
      compositeEncoder.endStructure(descriptor);
   }

   /**
    * Returns one nullable serializer per element in index order, so array position i describes
    * element i, 25 entries in all, using the same serializer choices as serialize and deserialize.
    */
   @Override
   public final KSerializer[] childSerializers() {
      // Reading these slots here makes each Lazy compute its serializer.
      Lazy[] lazySerializers = Cache.lazySerializers;
      ColorValueSerializer colorSerializer = ColorValueSerializer.INSTANCE;
      KSerializer backgroundColor = BuiltinSerializersKt.getNullable(colorSerializer);
      KSerializer columnCount = BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[1].getValue());
      KSerializer fontFamily = BuiltinSerializersKt.getNullable(FontFamilySerializer.INSTANCE);
      DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
      KSerializer fontSize = BuiltinSerializersKt.getNullable(doubleSerializer);
      KSerializer fontWeight = BuiltinSerializersKt.getNullable(doubleSerializer);
      BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
      // Order must match the descriptor exactly; for example, position 5 is hyphens with a boolean
      // serializer and position 7 is language.
      return new KSerializer[]{
         backgroundColor, columnCount, fontFamily, fontSize, fontWeight,
         BuiltinSerializersKt.getNullable(booleanSerializer),
         BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[6].getValue()),
         BuiltinSerializersKt.getNullable(LanguageValueSerializer.INSTANCE), BuiltinSerializersKt.getNullable(doubleSerializer),
         BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(doubleSerializer),
         BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(doubleSerializer),
         BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(booleanSerializer),
         BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[15].getValue()),
         BuiltinSerializersKt.getNullable(booleanSerializer),
         BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[17].getValue()),
         BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[18].getValue()), BuiltinSerializersKt.getNullable(colorSerializer),
         BuiltinSerializersKt.getNullable(booleanSerializer),
         BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[21].getValue()),
         BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(booleanSerializer),
         BuiltinSerializersKt.getNullable(doubleSerializer)
      };
   }
}
