package unnamed

/** The resource a locator points into (readium's Locator link lookup by href). */
val Annotation2.link: Entry2 get() = href
