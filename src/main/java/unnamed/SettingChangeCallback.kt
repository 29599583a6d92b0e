/*
 * Turns a control's new value into an edit of the manga reader preferences. Invoke hands onChange
 * a function that copies the prefs with only the field chosen by kind replaced.
 */
package unnamed

import kotlin.math.roundToInt

/** The other change handlers of the manga reader settings panels, by [kind] (see SettingChangeHandler). */
class SettingChangeCallback(
    private val onChange: ((MangaReaderPrefs) -> MangaReaderPrefs) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * The cast of value runs inside the edit, so it happens only when onChange applies the edit; a
     * value of the wrong type throws ClassCastException there.
     */
    override fun invoke(value: Any?) = onChange { p ->
        when (kind) {
            0 -> p.copy(autoBackgroundContinuous = value as Boolean)
            1 -> p.copy(fullscreen = value as Boolean)
            2 -> p.copy(safeTop = value as Boolean)
            3 -> p.copy(safeBottom = value as Boolean)
            4 -> p.copy(transitionPage = value as Boolean)
            5 -> p.copy(skipDuplicates = value as Boolean)
            6 -> p.copy(skipFiltered = value as Boolean)
            8 -> p.copy(warnMissing = value as Boolean)
            9 -> p.copy(warnScanlator = value as Boolean)
            10 -> p.copy(autoWebtoon = value as Boolean)
            11 -> p.copy(keepAwake = value as Boolean)
            12 -> p.copy(smoothScroll = value as Boolean)
            13 -> p.copy(volumeKeys = value as Boolean)
            14 -> p.copy(tapLayout = value as TapLayout)
            15 -> p.copy(exit = value as ChapterReturn)
            // Slider values arrive as any Number and are rounded to the nearest Int, so 4.4 gives
            // 4 and 4.5 gives 5.
            16 -> p.copy(scrollAmount = (value as Number).toFloat().roundToInt())
            18 -> p.copy(preload = (value as Number).toFloat().roundToInt())
            // Only this number keeps its fraction, so 2.5 stays 2.5 seconds.
            19 -> p.copy(autoScrollSeconds = (value as Number).toFloat())
            20 -> p.copy(invertTapX = value as Boolean)
            21 -> p.copy(invertTapY = value as Boolean)
            22 -> p.copy(infiniteChapters = value as Boolean)
            else -> error("Unknown reader setting $kind")
        }
    }
}
