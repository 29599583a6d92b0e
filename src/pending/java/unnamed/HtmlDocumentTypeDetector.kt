package unnamed

object HtmlDocumentTypeDetector : Detector {
    val htmlType =
            ExportFormat(
                    setOf(HtmlSpec),
                    MediaType2.HTML,
                    "html"
            )

    val xhtmlType =
            ExportFormat(
                    setOf(XmlSpec, HtmlSpec),
                    MediaType2.XHTML,
                    "xhtml"
            )

    override fun detect(input: DetectionInput): ExportFormat? =
            when {
                // The extension or media type is checked first, so a .html name still counts as
                // HTML.
                input.hasFileExtension("htm", "html") || input.hasMediaType("text/html") ->
                        htmlType
                input.hasFileExtension("xht", "xhtml") ||
                        input.hasMediaType("application/xhtml+xml") ->
                        xhtmlType
                else -> null
            }

    /**
     * Sniffs the content of a resource to tell HTML from XHTML: first by its root element,
     * then by its doctype.
     */
    override suspend fun detectSuspend(format: ExportFormat, runner: ActionRunner): ResultWrapper<ExportFormat, SniffError> {
        // Formats that are already XML-based are kept without reading any content.
        if (XmlSpec in format) {
            return ResultWrapper.Success(format)
        }
        // Sniffing only happens for deflated entries; any other resource keeps the format it was
        // given.
        if (!runner.isDeflatedEntry()) {
            return ResultWrapper.Success(format)
        }

        // Content that cannot be decoded as format metadata is taken as null instead of an error,
        // while read errors are passed on.
        val metaResult: ResultWrapper<FormatMeta?, SniffError> =
                when (val bytes = runner.read(null)) {
                    is ResultWrapper.Success ->
                            when (val parsed = bytes.value.readFormatMeta()) {
                                is ResultWrapper.Success -> ResultWrapper.Success(parsed.value)
                                is ResultWrapper.Failure ->
                                        when (val error = parsed.error) {
                                            is DecodeReadError -> ResultWrapper.Failure(SniffReadError(error.cause))
                                            is DecodeFormatError -> ResultWrapper.Success(null)
                                        }
                            }
                    is ResultWrapper.Failure -> ResultWrapper.Failure(bytes.error)
                }

        val meta = when (metaResult) {
            is ResultWrapper.Success -> metaResult.value
            is ResultWrapper.Failure -> return ResultWrapper.Failure(metaResult.error)
        }
        // An html root element decides the type right away, and an xhtml mention in its text makes
        // it XHTML.
        meta?.takeIf { it.name.lowercase() == "html" }?.let {
            return ResultWrapper.Success(if ("xhtml" in it.text.lowercase()) xhtmlType else htmlType)
        }

        // The content is read a second time here, this time to look for a doctype.
        val contentResult: ResultWrapper<String?, SniffError> =
                when (val bytes = runner.read(null)) {
                    is ResultWrapper.Success ->
                            when (val decoded = bytes.value.readDoctype()) {
                                is ResultWrapper.Success -> ResultWrapper.Success(decoded.value)
                                is ResultWrapper.Failure ->
                                        when (val error = decoded.error) {
                                            is DecodeReadError -> ResultWrapper.Failure(SniffReadError(error.cause))
                                            is DecodeFormatError -> ResultWrapper.Success(null)
                                        }
                            }
                    is ResultWrapper.Failure -> ResultWrapper.Failure(bytes.error)
                }

        return when (contentResult) {
            is ResultWrapper.Success -> {
                val doctype = contentResult.value
                // For example, "  <!DOCTYPE HTML>" matches after trimming and lowercasing.
                // Anything else keeps the format it was given.
                if (doctype != null && doctype.trim().take(15).lowercase() == "<!doctype html>") {
                    ResultWrapper.Success(htmlType)
                } else {
                    ResultWrapper.Success(format)
                }
            }
            is ResultWrapper.Failure -> ResultWrapper.Failure(contentResult.error)
        }
    }
}
