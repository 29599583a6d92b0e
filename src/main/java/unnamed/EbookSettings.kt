package unnamed

import kotlinx.serialization.Serializable

/** Ebook reader settings (stored as EbookPrefs); defaults as EbookPrefsSerializer compares them. */
@Serializable
data class EbookSettings(
    val theme: ReaderTheme = ReaderTheme.SEPIA,
    val fontSize: Int = 100,
    val font: ReaderFont = ReaderFont.ORIGINAL,
    val lineHeight: Float = 1.5f,
    val margins: Float = 1.0f,
    val layout: ReadingFlow = ReadingFlow.PAGED,
    val pageTurn: PageTurn = PageTurn.SIMPLE,
    val justify: Boolean = true,
    val tapToTurn: Boolean = false,
    val volumeKeys: Boolean = false,
)
