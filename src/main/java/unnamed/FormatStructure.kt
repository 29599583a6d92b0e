package unnamed

/** The shape of a date-time format: how it prints a value and how it reads one back. */
interface FormatStructure {
    fun formatter(): FormatterStructure

    fun parser(): ParserStructure
}
