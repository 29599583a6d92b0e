package unnamed

/** A file name's extension hint: the text after its last dot, or null when it has none. */
fun String.substringAfterLastDot(): String? = substringAfterLast('.', "").ifEmpty { null }
