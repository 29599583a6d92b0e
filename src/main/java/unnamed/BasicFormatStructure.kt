/*
 * Wraps one field format directive as a format element, delegating formatter and parser creation
 * to it; equality and hashing follow the wrapped directive.
 */
package unnamed

class BasicFormatStructure(private val format: FieldFormatDirective) : FormatElement {
    override fun formatter(): FormatterStructure = format.formatter()

    override fun equals(other: Any?): Boolean =
        other is BasicFormatStructure && format == other.format

    override fun hashCode(): Int = format.hashCode()

    override fun parser(): ParserStructure = format.parser()

    override fun toString(): String = "BasicFormatStructure($format)"
}
