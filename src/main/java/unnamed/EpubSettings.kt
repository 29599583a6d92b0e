/*
 * Holds the EPUB navigator's settings after resolution, where each preference has its value or
 * default, and the publication state the resolver reads: a language flow and a progression. The
 * Cache extension properties give the resolver its own names for the preference fields. Each one
 * passes a single field through unchanged, except direction, which maps the RTL progression
 * setting to RTL and any other set value to LTR, and stays null when unset.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

/** The EPUB navigator's resolved settings: each preference, or its default when unset. */
data class EpubSettings(
    val backgroundColor: ColorValue?,
    val columnCount: ColumnCountSetting,
    val fontFamily: String?,
    val fontSize: Double,
    val fontWeight: Double?,
    val hyphens: Boolean?,
    val imageFilter: ImageFilterSetting?,
    val language: Language?,
    val letterSpacing: Double?,
    val ligatures: Boolean?,
    val lineHeight: Double?,
    val pageMargins: Double,
    val paragraphIndent: Double?,
    val paragraphSpacing: Double?,
    val publisherStyles: Boolean,
    val readingProgression: ReadingDirection,
    val scroll: Boolean,
    val spread: SpreadSetting,
    val textAlign: TextAlignSetting?,
    val textColor: ColorValue?,
    val textNormalization: Boolean,
    val theme: ThemeSetting,
    val typeScale: Double?,
    val verticalText: Boolean,
    val wordSpacing: Double?,
)

/** What the settings resolver reads from the open publication: its language and reading progression. */
class ReaderSession(@JvmField val languageState: StateFlow<Language?>, @JvmField val progression: ProgressionDirection?)

// The names the settings resolver (DocumentImporter.createReaderState) gives the EPUB preferences, in
// EpubSettings' order.
val Cache.direction: ReadingDirection?
    get() = readingProgression?.let { if (it == ReadingProgressionSetting.RTL) ReadingDirection.RTL else ReadingDirection.LTR }

/**
 * Passes backgroundColor through, so it is null whenever the Cache's field is null. The getters
 * below work the same way, each on the field it names.
 */
val Cache.table: ColorValue? get() = backgroundColor

val Cache.layoutMode: ColumnCountSetting? get() = columnCount

val Cache.fontScale: Double? get() = fontSize

/**
 * Returns fontWeight, so callers reading lineSpacing get the weight value.
 */
val Cache.lineSpacing: Double? get() = fontWeight

val Cache.justified: Boolean? get() = hyphens

val Cache.font: ImageFilterSetting? get() = imageFilter

val Cache.margin: Double? get() = letterSpacing

val Cache.hyphenation: Boolean? get() = ligatures

val Cache.zoom: Double? get() = pageMargins

val Cache.pageMargin: Double? get() = paragraphIndent

val Cache.showPageNumbers: Boolean? get() = publisherStyles

val Cache.mirrored: Boolean? get() = scroll

val Cache.scrollMode: SpreadSetting? get() = spread

val Cache.columns: TextAlignSetting? get() = textAlign

val Cache.alternateTable: ColorValue? get() = textColor

val Cache.continuous: Boolean? get() = textNormalization

val Cache.brightness: Double? get() = typeScale

val Cache.maxWidth: Double? get() = wordSpacing
