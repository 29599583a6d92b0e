package unnamed

object ParserStructures {
    /** One parser reading the given ones back to back (PathNormalizerKt's normalize: neighbouring number spans merge). */
    fun concat(parsers: List<ParserStructure>): ParserStructure = normalize(parsers)
}
