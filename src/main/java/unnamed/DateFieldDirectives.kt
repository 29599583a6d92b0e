package unnamed

import kotlin.math.absoluteValue

// The number fields of the date and time formats: each prints its field of a date (ColorFields) or
// time (PaletteFields) container, padded as asked, and reads it back as a run of digits.

/** A number field of a container: its name, its widest value's digit count, how it is read and stored. */
class NumberField(val name: String, val maxDigits: Int?, val get: (Any?) -> Int?, val set: (Any?, Int) -> Unit)

/** One field's digits in a number span of a parser: at least [minDigits], at most [maxDigits]. */
class NumberConsumer(val minDigits: Int, val maxDigits: Int?, val field: NumberField, val signed: Boolean = false) {
    fun consume(container: Any?, digits: CharSequence) {
        val count = digits.trimStart('-', '+').length
        require(count >= minDigits && (maxDigits == null || count <= maxDigits)) {
            "Expected ${field.name} with $minDigits to ${maxDigits ?: "any"} digits, got '$digits'"
        }
        require(signed || digits.first().isDigit()) { "Expected ${field.name} without a sign, got '$digits'" }
        field.set(container, digits.toString().toInt())
    }

    override fun toString(): String = "${field.name} ($minDigits..${maxDigits ?: ""} digits)"
}

private fun missing(field: NumberField): Nothing = throw IllegalStateException("Field ${field.name} is not set")

/** A field printed as an unsigned number of at least [minDigits] digits, padded with spaces to [spacePadding] when given. */
abstract class UnsignedIntFieldFormatDirective(@JvmField val field: NumberField, @JvmField val minDigits: Int, @JvmField val spacePadding: Int?) : FieldFormatDirective {
    override fun formatter(): FormatterStructure = FormatterStructure { obj, builder, _ ->
        val digits = (field.get(obj) ?: missing(field)).toString().padStart(minDigits, '0')
        builder.append(if (spacePadding != null) digits.padStart(spacePadding, ' ') else digits)
    }

    override fun parser(): ParserStructure =
        ParserStructure(listOf(Group(listOf(NumberConsumer(minDigits, field.maxDigits, field)))), emptyList())
}

/** The fields of a time that the time format directives read. */
object TimeFields {
    /** The hour of the day, 0 to 23. */
    @JvmField
    val hour = NumberField("hour", 2, { (it as PaletteFields).base }, { c, v -> (c as PaletteFields).base = v })
}

private val yearField = NumberField("year", null, { (it as ColorFields).pairFirst }, { c, v -> (c as ColorFields).pairFirst = v })
private val monthField = NumberField("monthNumber", 2, { (it as ColorFields).pairSecond }, { c, v -> (c as ColorFields).pairSecond = v })
private val dayField = NumberField("day", 2, { (it as ColorFields).primary }, { c, v -> (c as ColorFields).primary = v })

/**
 * The year: at least four digits with zero padding (or space-padded to four), a minus when negative
 * and a plus when it needs more than four digits, so year 12345 prints as "+12345".
 */
class DurationSource(private val padding: Quantity) : FieldFormatDirective {
    override fun formatter(): FormatterStructure = FormatterStructure { obj, builder, _ ->
        val year = yearField.get(obj) ?: missing(yearField)
        val digits = year.toLong().absoluteValue.toString().padStart(if (padding == Quantity.ZERO) 4 else 1, '0')
        val signed = when {
            year < 0 -> "-$digits"
            digits.length > 4 -> "+$digits"
            else -> digits
        }
        builder.append(if (padding == Quantity.SPACE) signed.padStart(4, ' ') else signed)
    }

    override fun parser(): ParserStructure =
        ParserStructure(listOf(Group(listOf(NumberConsumer(if (padding == Quantity.ZERO) 4 else 1, null, yearField, signed = true)))), emptyList())
}

/** The month number, 1 to 12, two digits with zero padding. */
class OffsetSource(padding: Quantity) :
    UnsignedIntFieldFormatDirective(monthField, if (padding == Quantity.ZERO) 2 else 1, if (padding == Quantity.SPACE) 2 else null)

/** The day of the month, 1 to 31, two digits with zero padding. */
class ZeroValueNode(padding: Quantity) :
    UnsignedIntFieldFormatDirective(dayField, if (padding == Quantity.ZERO) 2 else 1, if (padding == Quantity.SPACE) 2 else null)
