package unnamed

import java.util.Locale

/** The resource a search runs over: its position in the reading order, href and title. */
class MatchContext(val href: String, val title: String?)

/** One hit: the matched text with some text before and after it, in a resource. */
data class TextMatch(val resourceIndex: Int, val href: String, val title: String?, val range: IntRange, val before: String, val highlight: String, val after: String)

/** A text search of query with options, collated for locale. */
class TextSearcher(val query: String, val options: Options, val locale: Locale = Locale.getDefault()) {
    fun createMatch(resourceIndex: Int, context: MatchContext, text: String, range: IntRange): TextMatch =
        TextMatch(
            resourceIndex, context.href, context.title, range,
            text.substring((range.first - SNIPPET).coerceAtLeast(0), range.first),
            text.substring(range.first, range.last + 1),
            text.substring(range.last + 1, (range.last + 1 + SNIPPET).coerceAtMost(text.length)),
        )

    private companion object {
        const val SNIPPET = 50
    }
}

val Options.matchCase: Boolean? get() = caseSensitive

val Options.matchDiacritics: Boolean? get() = diacriticSensitive
