package unnamed

import androidx.compose.ui.unit.Density

// The manga reader's page list rows, turn animation and density names.

/** A row of the continuous page list: a chapter header, or one page of a loaded chapter. */
data class ChapterInfo(val chapterIndex: Int, val isHeader: Boolean, val pageIndex: Int, val source: Any?)

/** The page turn the reader runs: OFF under reduced motion, else the preference. */
enum class PageAnimation { OFF, SIMPLE, LIFELIKE }

val MangaReaderPrefs.animation: PageAnimation
    get() = if (pageTurnAnimation == PageTurnAnimation.LIFELIKE) PageAnimation.LIFELIKE else PageAnimation.SIMPLE

typealias ScreenDensity = Density

fun Density.density(): Float = density

/** Pixels to dp as the compiled callers pass them (a Dp is its float value). */
fun Density.toDp(px: Float): Float = px / density
