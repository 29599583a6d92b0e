package unnamed

/** One field of a format (a year, an hour, an offset's minutes) with its printer and parser. */
interface FieldFormatDirective {
    fun formatter(): FormatterStructure

    fun parser(): ParserStructure
}
