package unnamed

// DocumentOpener's names for the asset, protection and parse types.

/** An opened container asset with its format. */
typealias Publication = Output

/** A content protection scheme: its URI and name. */
data class ContentDatabase(val uri: String, val name: String)

/** A content protection's detector; its detection runs in DocumentOpener.parseAsset. */
class ProtectionSchemeDetector

/** What a detection hands on: the input to parse, and the transform for the built publication. */
class ParseResult(val input: ProcessInput, val callback: (BookDocumentBuilder) -> Unit)

/** A publication's parts as a parser built them, before it is opened. */
class BookDocumentBuilder(
    var metadata: BookDocument.Package,
    var resources: ChapterSource2,
    var linearItems: List<BookDocument.Chapter>,
) {
    var protectionScheme: ContentDatabase? = null
}

/** The transform that marks a built publication with the protection scheme found on its asset. */
class ControllerFunction1(private val scheme: ContentDatabase, kind: Int) : (BookDocumentBuilder) -> Unit {
    override fun invoke(builder: BookDocumentBuilder) {
        builder.protectionScheme = scheme
    }
}

object InputTransducer {
    sealed class Reason {
        class NotFoundError : Reason()
        class UnsupportedFormatException : Reason()
        class ParseError(val cause: Any?) : Reason()
        class ParseErrorResult(val cause: Any?) : Reason()
    }
}

object ProcessorInput {
    sealed class Reason {
        class ParserException(val message: String) : Reason()
    }
}

/** A publication parser's result as a builder: a null result or an unsupported format is UnsupportedFormatException. */
class BuilderParser(private val parser: MetadataParser) {
    suspend fun parseResponse(input: ProcessInput, context: ProcessContext?): ResultWrapper<BookDocumentBuilder> =
        when (val result = parser.parseResponse(input, context ?: object : ProcessContext {})) {
            null -> FailureResult(InputTransducer.Reason.UnsupportedFormatException())
            is FailureResult -> FailureResult(
                if (result.error is UnsupportedFormatException) InputTransducer.Reason.UnsupportedFormatException()
                else InputTransducer.Reason.ParseError(result.error)
            )
            is SuccessResult<*> -> built(result.value)
            else -> built(result)
        }

    private fun built(value: Any?): ResultWrapper<BookDocumentBuilder> = when (value) {
        is BookDocumentBuilder -> SuccessResult(value)
        is BookDocument -> SuccessResult(BookDocumentBuilder(value.metadata, value.resources, value.linearItems))
        null -> FailureResult(InputTransducer.Reason.UnsupportedFormatException())
        else -> FailureResult(InputTransducer.Reason.ParseError(value))
    }
}

/** The parser a DocumentOpener parses with: the processor chain itself. */
val MetadataParser.parser: BuilderParser get() = BuilderParser(this)
