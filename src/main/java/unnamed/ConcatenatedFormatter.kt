/*
 * Appends each part's output for the same object and minus flag to one builder, in list order.
 */
package unnamed

/** Prints each part in turn. */
class ConcatenatedFormatter(private val formatters: List<FormatterStructure>) : FormatterStructure {
    override fun format(obj: Any?, builder: Appendable, minusNotRequired: Boolean) {
        for (formatter in formatters) {
            formatter.format(obj, builder, minusNotRequired)
        }
    }
}
