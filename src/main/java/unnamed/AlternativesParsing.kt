/*
 * Combines a head format with alternatives that matter only when parsing: formatting always uses
 * the head alone, while the parser gets the head's parser followed by every alternative's parser.
 */
package unnamed

class AlternativesParsing(
    private val head: ConcatenatedFormatStructure,
    private val alternatives: ArrayList<FormatStructure>
) : FormatElement {

    override fun formatter(): FormatterStructure =
        head.formatter()

    override fun parser(): ParserStructure =
        ParserStructure(
            listOf(),
            buildList {
                // The head goes first and the alternatives follow in list order, so two
                // alternatives give three parsers: head, alternatives[0], alternatives[1].
                add(head.parser())
                for (alternative in alternatives) {
                    add(alternative.parser())
                }
            }
        )

    override fun toString(): String = "AlternativesParsing($alternatives)"

    override fun equals(other: Any?): Boolean{
        if( other is AlternativesParsing){
            if(head==other.head &&alternatives==other.alternatives){
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = head.hashCode()
        result = 31 * result + alternatives.hashCode()
        return result
    }
}
