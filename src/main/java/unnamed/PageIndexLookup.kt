package unnamed

/**
 * Small remembered functions, by kind: 18 gives a word's initial in upper case, 19 is the default
 * "no icon" of a selectable list, and 26 maps a page URL of the open book to its reading-order index
 * (-1 when it isn't one).
 */
class PageIndexLookup(val kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind.toInt()) {
        18 -> (value as String).take(1).uppercase()
        19 -> null
        26 -> ReaderHandoff.publication?.linearItems?.indexOfFirst { EpubReaderFragment.BASE + it.href == value } ?: -1
        else -> throw IllegalStateException("PageIndexLookup kind $kind")
    }
}
