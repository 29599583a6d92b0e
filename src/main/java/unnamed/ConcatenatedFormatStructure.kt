/*
 * Combines an ordered list of format elements into one format structure. It builds a formatter and
 * a parser by mapping every element and joining the results in list order. Equality, hashing and
 * the debug string depend only on that list.
 */
package unnamed

open class ConcatenatedFormatStructure(
    val formats: ArrayList<FormatElement>,
) : FormatStructure {

    override fun formatter(): FormatterStructure =
        formats
            .map { it.formatter() }
            .let {
                // A single formatter is returned as it is rather than wrapped. An empty list or
                // several formatters go into ConcatenatedFormatter.
                when (it.size) {
                    1 -> it.single()
                    else -> ConcatenatedFormatter(it)
                }
            }

    override fun parser(): ParserStructure =
        formats
            .map { it.parser() }
            .let {
                ParserStructures.concat(it)
            }

    /**
     * Final, so subclasses keep list-based equality in step with hashCode.
     */
    final override fun equals(other: Any?): Boolean =
        other is ConcatenatedFormatStructure && formats == other.formats

    final override fun hashCode(): Int = formats.hashCode()

    final override fun toString(): String =
        "ConcatenatedFormatStructure(" + formats.joinToString(", ") + ")"
}
