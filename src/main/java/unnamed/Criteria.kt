package unnamed

/**
 * A video track's selection criteria as SortComparator's kinds 7, 10 and 11 order them: the
 * quality order is its own (kind 11), the other preferences are the track's to compare.
 */
interface Criteria {
    val withinBounds: Boolean
    val supported: Boolean
    val settings: CriteriaSettings
    val score: Int
    val primaryFlag: Boolean
    val secondaryValue: Int
    val rankEnabled: Boolean
    val rankAvailable: Boolean
    val rankValue: Int
    val tieFlag: Boolean

    /** Orders by everything but quality (language, role, codec support...). */
    fun comparePreferences(other: Criteria): Int

    companion object {
        @JvmStatic
        fun comparePreferences(a: Criteria, b: Criteria): Int = a.comparePreferences(b)
    }
}

interface CriteriaSettings {
    /** Whether the codec score is compared before the quality values. */
    val compareScoreFirst: Boolean
}
