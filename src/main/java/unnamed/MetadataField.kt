package unnamed

/** A metadata field the user can choose to take over from an online lookup. */
enum class MetadataField { TITLE, SUBTITLE, AUTHORS, PUBLISHER, PUBLISHED, DESCRIPTION, SERIES, ISBN, PAGES, LANGUAGE, CATEGORIES, COVER }
