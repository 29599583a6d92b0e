package unnamed

import kotlin.math.roundToInt

/**
 * A control's change handler on the manga reader settings panels: hands onChange the edit that
 * sets the field picked by [kind] to the new value (sliders report Floats; whole-number fields round).
 */
class SettingChangeHandler(
    private val onChange: ((MangaReaderPrefs) -> MangaReaderPrefs) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) = onChange { p ->
        when (kind) {
            15 -> p.copy(gap = (value as Number).toFloat().roundToInt())
            16 -> p.copy(stretch = value as Boolean)
            17 -> p.copy(offsetSpread = value as Boolean)
            18 -> p.copy(pinch = value as Boolean)
            19 -> p.copy(mode = value as ReadingMode)
            20 -> p.copy(direction = value as ReadDirection)
            21 -> p.copy(fit = value as FitMode)
            22 -> p.copy(pageTurnAnimation = value as PageTurnAnimation)
            23 -> p.copy(width = (value as Number).toFloat().roundToInt())
            24 -> p.copy(safeLeft = value as Boolean)
            25 -> p.copy(safeRight = value as Boolean)
            26 -> p.copy(progressPosition = value as ProgressPosition)
            27 -> p.copy(progressSize = (value as Number).toFloat().roundToInt())
            28 -> p.copy(showPageNumber = value as Boolean)
            29 -> p.copy(staticControls = value as Boolean)
            else -> error("Unknown reader setting $kind")
        }
    }
}
