/*
 * Gathers the shelf-rule option lists and lookups under one object. Each val is a getter, so every
 * read returns the current top-level value instead of a reference stored here. operatorsFor
 * forwards the field key, null included.
 */
package unnamed

/** The smart-shelf rule vocabulary of FilterOptions under the names the rule editor uses. */
object RuleCatalog {
    val FIELD_GROUPS get() = filterSections
    val fieldsByKey get() = unnamed.fieldsByKey
    val NO_VALUE_OPERATORS get() = unaryOperators
    val LIST_OPERATORS get() = multiValueOperators
    val RELATIVE_OPERATORS get() = relativeDateOperators
    val FILE_TYPES get() = fileTypeOptions
    val READ_STATUSES get() = readStatusOptions
    val SERIES_STATUSES get() = seriesStatusOptions
    val SERIES_GAP_OPTIONS get() = seriesGapOptions
    val SERIES_POSITIONS get() = seriesPositionOptions
    val METADATA_FIELDS get() = sortFields
    val PERIODS get() = periodOptions
    val TIME_UNITS get() = timeUnitOptions

    fun operatorsFor(fieldKey: String?) = unnamed.operatorsFor(fieldKey)
}
