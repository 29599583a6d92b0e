/*
 * Holds the EPUB reading preferences as one immutable object of nullable fields, and supplies what
 * its serialization needs. Six settings are closed choices modelled as enums, whose serial names
 * are the lowercase or digit strings kept in stored data. The companion hands out the serializers
 * for those enums lazily, by element position. Language and color values have hand-written
 * serializers that write them as a bare string and a bare int. The second constructor is the entry
 * point for decoding and simply forwards to the primary one.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The EPUB navigator's preferences (serial name org.readium.r2.navigator.epub.EpubPreferences); a
 * null value leaves the setting to the publication or the default. Colors are ARGB ints.
 */
class Cache(
    @JvmField val backgroundColor: ColorValue? = null,
    @JvmField val columnCount: ColumnCountSetting? = null,
    @JvmField val fontFamily: String? = null,
    @JvmField val fontSize: Double? = null,
    @JvmField val fontWeight: Double? = null,
    @JvmField val hyphens: Boolean? = null,
    @JvmField val imageFilter: ImageFilterSetting? = null,
    @JvmField val language: LanguageValue? = null,
    @JvmField val letterSpacing: Double? = null,
    @JvmField val ligatures: Boolean? = null,
    @JvmField val lineHeight: Double? = null,
    @JvmField val pageMargins: Double? = null,
    @JvmField val paragraphIndent: Double? = null,
    @JvmField val paragraphSpacing: Double? = null,
    @JvmField val publisherStyles: Boolean? = null,
    @JvmField val readingProgression: ReadingProgressionSetting? = null,
    @JvmField val scroll: Boolean? = null,
    @JvmField val spread: SpreadSetting? = null,
    @JvmField val textAlign: TextAlignSetting? = null,
    @JvmField val textColor: ColorValue? = null,
    @JvmField val textNormalization: Boolean? = null,
    @JvmField val theme: ThemeSetting? = null,
    @JvmField val typeScale: Double? = null,
    @JvmField val verticalText: Boolean? = null,
    @JvmField val wordSpacing: Double? = null,
) {
    /** The serializer's constructor: seen holds a bit per element read, absent ones are null already. */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        seen: Int, backgroundColor: ColorValue?, columnCount: ColumnCountSetting?, fontFamily: String?, fontSize: Double?,
        fontWeight: Double?, hyphens: Boolean?, imageFilter: ImageFilterSetting?, language: LanguageValue?, letterSpacing: Double?,
        ligatures: Boolean?, lineHeight: Double?, pageMargins: Double?, paragraphIndent: Double?, paragraphSpacing: Double?,
        publisherStyles: Boolean?, readingProgression: ReadingProgressionSetting?, scroll: Boolean?, spread: SpreadSetting?,
        textAlign: TextAlignSetting?, textColor: ColorValue?, textNormalization: Boolean?, theme: ThemeSetting?, typeScale: Double?,
        verticalText: Boolean?, wordSpacing: Double?,
    ) : this(
        backgroundColor, columnCount, fontFamily, fontSize, fontWeight, hyphens, imageFilter, language, letterSpacing, ligatures,
        lineHeight, pageMargins, paragraphIndent, paragraphSpacing, publisherStyles, readingProgression, scroll, spread, textAlign,
        textColor, textNormalization, theme, typeScale, verticalText, wordSpacing,
    )

    /**
     * The array is a JVM field so that Java or generated serializer code can index it directly.
     * Its 25 slots match the 25 constructor parameters in order.
     */
    companion object {
        /** The enum serializers by element index (1, 6, 15, 17, 18, 21); the other slots are unused. */
        @JvmField
        val lazySerializers: Array<Lazy<KSerializer<*>>> = Array(25) { index ->
            lazy<KSerializer<*>> {
                // Positions follow the parameter order: 1 is columnCount, 6 imageFilter, 15
                // readingProgression, 17 spread, 18 textAlign and 21 theme. Reading the value of
                // any other slot runs the else branch and throws IllegalStateException. Building
                // the array never throws, because each lazy defers its body until first use.
                when (index) {
                    1 -> ColumnCountSetting.serializer()
                    6 -> ImageFilterSetting.serializer()
                    15 -> ReadingProgressionSetting.serializer()
                    17 -> SpreadSetting.serializer()
                    18 -> TextAlignSetting.serializer()
                    21 -> ThemeSetting.serializer()
                    else -> error("element $index has no lazy serializer")
                }
            }
        }

        // Each call builds a new DataSerializerAccess and returns what it supplies; nothing is
        // stored in the companion.
        fun serializer(): KSerializer<Cache> = DataSerializerAccess().serializer()
    }
}

/**
 * Serial names replace the constant names in stored data, so ONE is written as "1" and AUTO as
 * "auto". Decoding a string outside these names fails with a SerializationException.
 */
@Serializable
enum class ColumnCountSetting { @SerialName("auto") AUTO, @SerialName("1") ONE, @SerialName("2") TWO }

@Serializable
enum class ImageFilterSetting { @SerialName("darken") DARKEN, @SerialName("invert") INVERT }

@Serializable
enum class ReadingProgressionSetting { @SerialName("ltr") LTR, @SerialName("rtl") RTL }

@Serializable
enum class SpreadSetting { @SerialName("never") NEVER, @SerialName("always") ALWAYS }

@Serializable
enum class TextAlignSetting {
    @SerialName("center") CENTER, @SerialName("justify") JUSTIFY, @SerialName("start") START,
    @SerialName("end") END, @SerialName("left") LEFT, @SerialName("right") RIGHT,
}

@Serializable
enum class ThemeSetting { @SerialName("light") LIGHT, @SerialName("dark") DARK, @SerialName("sepia") SEPIA }

/** A language by its BCP 47 code. */
data class LanguageValue(val code: String)

/** Writes a language as its code. */
object LanguageValueSerializer : KSerializer<LanguageValue> {
    override val descriptor = PrimitiveSerialDescriptor("org.readium.r2.shared.util.Language", PrimitiveKind.STRING)

    /**
     * The language is written as a plain string such as "en", not as an object with a code field.
     */
    override fun serialize(encoder: Encoder, value: LanguageValue) = encoder.encodeString(value.code)

    /**
     * The decoded text is not checked, so any string becomes a LanguageValue.
     */
    override fun deserialize(decoder: Decoder): LanguageValue = LanguageValue(decoder.decodeString())
}

/** Writes a preference color as its ARGB int. */
object ColorValueSerializer : KSerializer<ColorValue> {
    override val descriptor = PrimitiveSerialDescriptor("org.readium.r2.navigator.preferences.Color", PrimitiveKind.INT)

    /**
     * Only the low 32 bits of packedValue are written. A packedValue of 0xFF000000 goes out as the
     * int -16777216.
     */
    override fun serialize(encoder: Encoder, value: ColorValue) = encoder.encodeInt(value.packedValue.toInt())

    /**
     * The int is sign-extended on the way back, so -16777216 becomes the Long -16777216.
     */
    override fun deserialize(decoder: Decoder): ColorValue = ColorValue(decoder.decodeInt().toLong())
}
