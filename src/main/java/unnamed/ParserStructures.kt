package unnamed

object ParserStructures {
    /** One parser reading the given ones back to back: each is appended to every end of the one before. */
    fun concat(parsers: List<ParserStructure>): ParserStructure =
        parsers.foldRight(ParserStructure(emptyList(), emptyList())) { parser, rest -> append(parser, rest) }

    private fun append(parser: ParserStructure, rest: ParserStructure): ParserStructure =
        if (parser.followedBy.isEmpty()) ParserStructure(parser.operations + rest.operations, rest.followedBy)
        else ParserStructure(parser.operations, parser.followedBy.map { append(it, rest) })
}
