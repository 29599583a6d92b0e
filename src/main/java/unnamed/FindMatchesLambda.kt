package unnamed

import android.icu.text.BreakIterator
import android.icu.text.Collator
import android.icu.text.RuleBasedCollator
import android.icu.text.StringSearch
import java.text.StringCharacterIterator
import kotlin.jvm.internal.Ref

// Finds every occurrence of the searcher's query in the text with an ICU StringSearch,
// then builds a match for each found range and adds it to the result list.
@Suppress("unused")
class FindMatchesLambda(
    val searchTermOwner: SearchController,
    val searchOptions: TextSearcher,
    val annotatedString: String,
    val wrappedPairs: ArrayList<Any?>,
    val loopIndex: Int,
    val labeledRanges: Ref.ObjectRef<Any?>
) {
    /**
     * Appends one match per hit to wrappedPairs and always returns Unit.
     */
    suspend fun run(): Any? {
        val query = searchOptions.query

        // Collection used to gather the found ranges
        val hitRanges = ArrayList<IntRange>()

        val opts = searchOptions.options
        // Both flags default to false when unset, which selects the loosest comparison.
        val applyIcuUnicodeFold = opts.matchCase ?: false
        val applyCaseInsensitiveHint = opts.matchDiacritics ?: false
        val applyCollector = opts.wholeWord ?: false

        // Determine collator strength
        val collatorStrength = if (!applyCaseInsensitiveHint && !applyIcuUnicodeFold) 0 else 1

        val localeStructure = searchOptions.locale
        val collator = Collator.getInstance(localeStructure) as RuleBasedCollator

        // PRIMARY ignores case and accents; SECONDARY keeps accents but ignores case; with
        // matchCase set the locale default strength stays.
        if (collatorStrength == 0) {
            collator.strength = Collator.PRIMARY
        } else if (!applyIcuUnicodeFold) {
            collator.strength = Collator.SECONDARY
        }

        // Optionally build a word-break iterator for whole-word matching
        var breakIterator: BreakIterator? = null
        // Without a break iterator, hits may start or end inside a word.
        if (applyCollector) {
            breakIterator = BreakIterator.getWordInstance()
        }

        // Build the StringSearch engine
        val searchEngine = StringSearch(query, StringCharacterIterator(annotatedString), collator, breakIterator)

        var hitStart = searchEngine.first()
        while (hitStart != StringSearch.DONE) {
            // Match length can differ from the query length under a loose collator, so the
            // engine's value is used.
            val hitEx = hitStart + searchEngine.matchLength
            hitRanges += hitStart until hitEx
            hitStart = searchEngine.next()
        }

        for (rangePair in hitRanges) {
            wrappedPairs.add(
                searchOptions.createMatch(loopIndex, labeledRanges.element as MatchContext, annotatedString, rangePair)
            )
        }

        return Unit
    }
}
