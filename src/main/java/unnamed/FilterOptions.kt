/*
 * Defines the catalog of filterable book fields grouped into titled sections, the operator keys
 * with their display labels, and fixed choice lists for several fields. `sections` is flattened
 * into `fieldsByKey`, which `operatorsFor` uses to find a field's value type. `operatorsFor` then
 * builds an ordered operator list: base operators first, then multi-value operators for keys in
 * `multiSelectFields`, then comparison, relative-date or text operators chosen by value type. Each
 * key is turned into a label through `operatorLabels`, so any operator key it emits must exist in
 * that map.
 */
package unnamed

/**
 * Ordered pairs of section title to field specs; fields without an explicit `valueType` take
 * `FieldSpec`'s default, and `maxValue` sets the upper bound for decimal fields, e.g. 5.0 for
 * external ratings, 10.0 for `personalRating`, 100.0 for percentages and scores.
 */
private val sections = listOf(
    "Organization" to listOf(
        FieldSpec("library", "Library"),
        FieldSpec("shelf", "Shelf"),
        FieldSpec("readStatus", "Read Status"),
        FieldSpec("readingProgress", "Reading Progress", valueType = SmartLibraryValueType.DECIMAL, maxValue = 100.0),
    ),
    "Book Info" to listOf(
        FieldSpec("title", "Title"),
        FieldSpec("subtitle", "Subtitle"),
        FieldSpec("description", "Description"),
        FieldSpec("authors", "Authors"),
        FieldSpec("categories", "Categories"),
        FieldSpec("publisher", "Publisher"),
        FieldSpec("language", "Language"),
        FieldSpec("pageCount", "Page Count", valueType = SmartLibraryValueType.NUMBER),
        FieldSpec("ageRating", "Age Rating", valueType = SmartLibraryValueType.NUMBER),
        FieldSpec("contentRating", "Content Rating"),
    ),
    "Series" to listOf(
        FieldSpec("seriesName", "Series Name"),
        FieldSpec("seriesNumber", "Series Number", valueType = SmartLibraryValueType.NUMBER),
        FieldSpec("seriesTotal", "Books in Series", valueType = SmartLibraryValueType.NUMBER),
        FieldSpec("seriesStatus", "Series Status"),
        FieldSpec("seriesGaps", "Series Gaps"),
        FieldSpec("seriesPosition", "Series Position"),
    ),
    "Dates" to listOf(
        FieldSpec("publishedDate", "Published Date", valueType = SmartLibraryValueType.DATE),
        FieldSpec("dateFinished", "Date Finished", valueType = SmartLibraryValueType.DATE),
        FieldSpec("lastReadTime", "Last Read Time", valueType = SmartLibraryValueType.DATE),
        FieldSpec("addedOn", "Date Added", valueType = SmartLibraryValueType.DATE),
    ),
    "Ratings & Reviews" to listOf(
        FieldSpec("personalRating", "Personal Rating", valueType = SmartLibraryValueType.DECIMAL, maxValue = 10.0),
        FieldSpec("amazonRating", "Amazon Rating", valueType = SmartLibraryValueType.DECIMAL, maxValue = 5.0),
        FieldSpec("amazonReviewCount", "Amazon Review Count", valueType = SmartLibraryValueType.NUMBER),
        FieldSpec("goodreadsRating", "Goodreads Rating", valueType = SmartLibraryValueType.DECIMAL, maxValue = 5.0),
        FieldSpec("goodreadsReviewCount", "Goodreads Review Count", valueType = SmartLibraryValueType.NUMBER),
        FieldSpec("hardcoverRating", "Hardcover Rating", valueType = SmartLibraryValueType.DECIMAL, maxValue = 5.0),
        FieldSpec("hardcoverReviewCount", "Hardcover Review Count", valueType = SmartLibraryValueType.NUMBER),
        FieldSpec("ranobedbRating", "Ranobedb Rating", valueType = SmartLibraryValueType.DECIMAL, maxValue = 5.0),
        FieldSpec("lubimyczytacRating", "Lubimyczytac Rating", valueType = SmartLibraryValueType.DECIMAL, maxValue = 5.0),
        FieldSpec("audibleRating", "Audible Rating", valueType = SmartLibraryValueType.DECIMAL, maxValue = 5.0),
        FieldSpec("audibleReviewCount", "Audible Review Count", valueType = SmartLibraryValueType.NUMBER),
    ),
    "Quality & Metadata" to listOf(
        FieldSpec("metadataScore", "Metadata Score", valueType = SmartLibraryValueType.DECIMAL, maxValue = 100.0),
        FieldSpec("metadataPresence", "Metadata Presence"),
    ),
    "Tags & Moods" to listOf(
        FieldSpec("moods", "Moods"),
        FieldSpec("tags", "Tags"),
    ),
    "Audiobook" to listOf(
        FieldSpec("narrator", "Narrator"),
        FieldSpec("abridged", "Abridged", valueType = SmartLibraryValueType.BOOLEAN),
        FieldSpec("audiobookDuration", "Audiobook Duration (s)", valueType = SmartLibraryValueType.NUMBER),
        FieldSpec("audiobookCodec", "Codec"),
        FieldSpec("audiobookChapterCount", "Chapter Count", valueType = SmartLibraryValueType.NUMBER),
        FieldSpec("audiobookBitrate", "Bitrate (kbps)", valueType = SmartLibraryValueType.NUMBER),
    ),
    "File & Identifiers" to listOf(
        FieldSpec("fileType", "File Type"),
        FieldSpec("fileSize", "File Size (Kb)", valueType = SmartLibraryValueType.NUMBER),
        FieldSpec("isbn13", "ISBN-13"),
        FieldSpec("isbn10", "ISBN-10"),
        FieldSpec("isPhysical", "Physical Book", valueType = SmartLibraryValueType.BOOLEAN),
    ),
)

/**
 * Flattens every section into one key-to-spec map; `associateBy` keeps the last spec if two share
 * a key, so keys must stay unique across sections for lookups to match the listed field.
 */
val fieldsByKey = sections.flatMap { it.second }.associateBy { it.key }

/**
 * `linkedMapOf` keeps insertion order; `getValue` on this map throws `NoSuchElementException` for
 * an unknown key, so every key `operatorsFor` produces must be listed here.
 */
val operatorLabels = linkedMapOf(
    "equals" to "Equals",
    "not_equals" to "≠ Not Equal",
    "is_empty" to "Empty",
    "is_not_empty" to "Not Empty",
    "includes_any" to "Includes Any",
    "excludes_all" to "Excludes All",
    "includes_all" to "Includes All",
    "contains" to "Contains",
    "does_not_contain" to "Doesn't Contain",
    "starts_with" to "Starts With",
    "ends_with" to "Ends With",
    "greater_than" to "> Greater Than",
    "greater_than_equal_to" to "≥ Greater or Equal",
    "less_than" to "< Less Than",
    "less_than_equal_to" to "≤ Less or Equal",
    "in_between" to "Between",
    "within_last" to "Within Last",
    "older_than" to "Older Than",
    "this_period" to "This Period",
)

/**
 * Iteration order is includes_any, includes_all, excludes_all, which is the order used when
 * `operatorsFor` is called with a null key.
 */
val multiValueOperators = setOf("includes_any", "includes_all", "excludes_all")

/**
 * These two emptiness checks are among the base operators, which every list from `operatorsFor`
 * starts with except the fixed series, gap and metadata-presence lists.
 */
val unaryOperators = setOf("is_empty", "is_not_empty")

/**
 * These three are appended only for fields whose `valueType` is `DATE`.
 */
val relativeDateOperators = setOf("within_last", "older_than", "this_period")

/**
 * Only fields that reach the type-based branch of `operatorsFor` are affected; a key here gains
 * includes_any, excludes_all and includes_all unless its spec is `BOOLEAN`.
 */
val multiSelectFields = setOf(
    "library",
    "shelf",
    "authors",
    "categories",
    "moods",
    "tags",
    "readStatus",
    "fileType",
    "language",
    "title",
    "subtitle",
    "publisher",
    "seriesName",
    "isbn13",
    "isbn10",
    "contentRating",
    "narrator",
    "description",
)

/**
 * Stored key paired with display label, listed in display order.
 */
val readStatusOptions = listOf(
    "UNSET" to "Unset",
    "UNREAD" to "Unread",
    "READING" to "Reading",
    "RE_READING" to "Re-reading",
    "READ" to "Read",
    "PARTIALLY_READ" to "Partially read",
    "PAUSED" to "Paused",
    "WONT_READ" to "Won't read",
    "ABANDONED" to "Abandoned",
)

val fileTypeOptions = listOf("epub", "pdf", "cbz", "cbr", "cb7", "azw3", "mobi", "fb2", "audiobook")

val seriesStatusOptions = listOf(
    "reading" to "Reading",
    "completed" to "Completed",
    "ongoing" to "Ongoing",
    "not_started" to "Not started",
    "fully_read" to "Fully read",
)

val seriesGapOptions = listOf(
    "any_gap" to "Any gap",
    "missing_first" to "Missing first",
    "missing_latest" to "Missing latest",
    "duplicate_number" to "Duplicate number",
)

val seriesPositionOptions = listOf(
    "next_unread" to "Next unread",
    "first_in_series" to "First in series",
    "last_in_series" to "Last in series",
)

val periodOptions = listOf(
    "week" to "This week",
    "month" to "This month",
    "year" to "This year",
)

val timeUnitOptions = listOf(
    "days" to "Days",
    "weeks" to "Weeks",
    "months" to "Months",
    "years" to "Years",
)

/**
 * Sort keys are not limited to filter fields: `thumbnailUrl` and `asin` have no entry in
 * `fieldsByKey`.
 */
val sortFields = listOf(
    "title" to "Title",
    "subtitle" to "Subtitle",
    "description" to "Description",
    "thumbnailUrl" to "Cover Image",
    "publisher" to "Publisher",
    "publishedDate" to "Published Date",
    "language" to "Language",
    "pageCount" to "Page Count",
    "authors" to "Authors",
    "categories" to "Genre",
    "moods" to "Moods",
    "tags" to "Tags",
    "seriesName" to "Series Name",
    "seriesNumber" to "Series Number",
    "seriesTotal" to "Series Total",
    "isbn13" to "ISBN-13",
    "isbn10" to "ISBN-10",
    "asin" to "ASIN",
    "ageRating" to "Age Rating",
    "contentRating" to "Content Rating",
    "personalRating" to "Personal Rating",
    "amazonRating" to "Amazon Rating",
    "goodreadsRating" to "Goodreads Rating",
    "hardcoverRating" to "Hardcover Rating",
    "narrator" to "Narrator",
    "abridged" to "Abridged",
    "audiobookDuration" to "Duration",
)

/**
 * Worked counts: null gives 4 base plus 3 multi-value, 7 in all; `pageCount` (`NUMBER`) gives 4
 * plus 5 comparisons, 9; `publishedDate` (`DATE`) gives 4 plus 8, 12; `abridged` (`BOOLEAN`) gives
 * 4; an unknown key gives 4.
 */
fun operatorsFor(fieldKey: String?): List<Pair<String, String>> {
    // Order here sets the leading order of every list built from it.
    val baseOperators = listOf("equals", "not_equals", "is_empty", "is_not_empty")
    // The four special keys are matched before any spec lookup, so their spec's value type is
    // ignored and their labels are overridden ("Is"/"Has") instead of coming from
    // `operatorLabels`.
    return when (fieldKey) {
        null -> (baseOperators + multiValueOperators).map { it to operatorLabels.getValue(it) }
        "seriesStatus", "seriesPosition" -> listOf(
            "equals" to "Is",
            "not_equals" to "Is Not",
        )
        "seriesGaps", "metadataPresence" -> listOf(
            "equals" to "Has",
            "not_equals" to "Has Not",
        )
        else -> {
            // `return` exits `operatorsFor` itself, giving keys missing from `fieldsByKey` only
            // the base operators.
            val field = fieldsByKey[fieldKey] ?: return baseOperators.map { it to operatorLabels.getValue(it) }
            // Checked before `multiSelectFields`, so a boolean field never gets multi-value
            // operators even if listed there.
            if (field.valueType == SmartLibraryValueType.BOOLEAN) {
                return baseOperators.map { it to operatorLabels.getValue(it) }
            }
            // Mutable copy so operators are appended in a fixed order: base, then multi-value,
            // then type-specific.
            val operators = baseOperators.toMutableList()
            // The field-specific order is includes_any, excludes_all, includes_all, unlike the
            // null case.
            if (fieldKey in multiSelectFields) {
                operators += listOf("includes_any", "excludes_all", "includes_all")
            }
            when (field.valueType) {
                // Number and decimal fields share the same five comparison operators.
                SmartLibraryValueType.NUMBER, SmartLibraryValueType.DECIMAL -> {
                    operators += listOf(
                        "greater_than",
                        "greater_than_equal_to",
                        "less_than",
                        "less_than_equal_to",
                        "in_between",
                    )
                }
                // Dates get the same five comparisons plus the three relative-date operators.
                SmartLibraryValueType.DATE -> {
                    operators += listOf(
                        "greater_than",
                        "greater_than_equal_to",
                        "less_than",
                        "less_than_equal_to",
                        "in_between",
                        "within_last",
                        "older_than",
                        "this_period",
                    )
                }
                else -> {
                    // Fields with fixed choices get no text matching operators
                    if (fieldKey !in setOf("library", "shelf", "readStatus", "fileType", "contentRating")) {
                        // A field that reaches this branch, is in `multiSelectFields` and is not
                        // excluded, such as `title`, ends with 4 base, 3 multi-value and 4 text
                        // operators, 11 in all.
                        operators += listOf("contains", "does_not_contain", "starts_with", "ends_with")
                    }
                }
            }
            // Labels come from `operatorLabels`, in the order the keys were appended.
            operators.map { it to operatorLabels.getValue(it) }
        }
    }
}

/** The filter sections, read by the rule catalog (the settings screen has its own private sections). */
val filterSections get() = sections
