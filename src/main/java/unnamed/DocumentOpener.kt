/*
 * Opens a book document in three steps: find a protection scheme on the asset, run the metadata
 * parser on the chosen input, then build the document from the parsed builder. The detection loop
 * keeps the first match, taking its input and builder callback. With no match, the asset and a
 * no-op callback are used. Parser errors are remapped before being returned.
 */
package unnamed

/**
 * Opens a [BookDocument] from an asset, using the protection scheme detected on the asset, if any.
 */
class DocumentOpener(
    private val fetcher: MetadataParser
) {

    private val parsers: List<ProtectionSchemeDetector> =
        emptyList<ProtectionSchemeDetector>() + ProtectionSchemeDetector()

    /**
     * Opens a [BookDocument] for the given asset.
     */
    suspend fun parseAsset(
        asset: ProcessInput,
        onCreate: (BookDocumentBuilder) -> Unit
    ): ResultWrapper<BookDocument> {
        // These defaults apply when no detector matches: a no-op transform and the unchanged
        // asset.
        var transform: (BookDocumentBuilder) -> Unit = {}
        var current: ProcessInput = asset
        for (detector in parsers) {
            val found = when (asset) {
                is Publication -> {
                    // A content database is built only for publications whose format
                    // specifications include Group2.LCP or Group2.ADEPT. LCP is checked first, so
                    // a format listing both uses the LCP entry.
                    val cd = when {
                        Group2.LCP in asset.format.specifications -> ContentDatabase("http://readium.org/2014/01/lcp", "Readium LCP")
                        Group2.ADEPT in asset.format.specifications -> ContentDatabase("http://ns.adobe.com/adept", "Adobe ADEPT")
                        else -> null
                    }
                    if (cd == null) {
                        FailureResult(InputTransducer.Reason.NotFoundError())
                    } else {
                        SuccessResult(ParseResult(asset, ControllerFunction1(cd, 15)))
                    }
                }
                else -> {
                    FailureResult(InputTransducer.Reason.NotFoundError())
                }
            }.let {
                // A missing scheme and any other failure both become null, so the elvis moves on
                // to the next detector instead of failing the open.
                when(it) {
                    is SuccessResult -> it.value
                    is FailureResult -> when(it.error) {
                        is InputTransducer.Reason.NotFoundError -> null
                        else -> null
                    }
                }
            } as ParseResult?
                ?: continue
            current = found.input
            transform = found.callback
            break
        }
        // An unsupported format becomes a parse error with a fixed message. A parse error is
        // rewrapped around its cause, and other errors pass through unchanged.
        return when(val result = fetcher.parser.parseResponse(current, null)) {
            is SuccessResult -> {
                val builder = result.value
                // The scheme's transform runs before onCreate, so the caller sees the builder
                // after the scheme's changes.
                transform(builder)
                onCreate(builder)
                SuccessResult(BookDocument(builder.metadata, builder.resources, builder.linearItems))
            }
            is FailureResult -> FailureResult(
                when(val error = result.error) {
                    is InputTransducer.Reason.UnsupportedFormatException -> InputTransducer.Reason.ParseErrorResult(
                        ProcessorInput.Reason.ParserException("Cannot find a parser for this asset.")
                    )
                    is InputTransducer.Reason.ParseError ->
                        InputTransducer.Reason.ParseErrorResult(error.cause)
                    else -> error
                }
            )
        }
    }
}
