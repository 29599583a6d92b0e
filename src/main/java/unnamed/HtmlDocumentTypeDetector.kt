/*
 * Picks between an HTML and an XHTML export format, first from extension or media type hints in
 * detect, then from the content in sniffContent. Sniffing reads the resource up to twice: once for
 * its root element metadata and, if that root is not html, again for an HTML5 doctype. Read
 * failures become SniffReadError failures, while unparseable content just skips that check.
 */
package unnamed

object HtmlDocumentTypeDetector : Detector {
    val htmlType =
            ExportFormat(
                    setOf(HtmlSpec),
                    MediaType2.HTML,
                    "html"
            )

    /**
     * Carries both specs, so it passes the XmlSpec check in sniffContent and is returned unchanged
     * there.
     */
    val xhtmlType =
            ExportFormat(
                    setOf(XmlSpec, HtmlSpec),
                    MediaType2.XHTML,
                    "xhtml"
            )

    override fun detect(input: FormatHints): ExportFormat? =
            when {
                // The HTML test comes first, so hints that match both cases give htmlType.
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
    override suspend fun sniffContent(format: ExportFormat, runner: ActionRunner): ResultWrapper<ExportFormat> {
        if (XmlSpec in format) {
            return SuccessResult(format)
        }
        // Only deflated entries are inspected; any other resource keeps the given format.
        if (!runner.isDeflatedEntry()) {
            return SuccessResult(format)
        }

        val metaResult: ResultWrapper<FormatMeta?> =
                when (val bytes = runner.read(null)) {
                    is SuccessResult ->
                            when (val parsed = bytes.value.readFormatMeta()) {
                                is SuccessResult -> SuccessResult(parsed.value)
                                is FailureResult ->
                                        when (val error = parsed.error) {
                                            is DecodeReadError -> FailureResult(SniffReadError(error.cause))
                                            is DecodeFormatError -> SuccessResult(null)
                                            else -> FailureResult(error)
                                        }
                            }
                    is FailureResult -> FailureResult(bytes.error)
                }

        val meta = when (metaResult) {
            is SuccessResult -> metaResult.value
            is FailureResult -> return FailureResult(metaResult.error)
        }
        // An html root in any letter case decides the result: text containing xhtml in any case
        // gives the XHTML format, otherwise HTML.
        meta?.takeIf { it.name.lowercase() == "html" }?.let {
            return SuccessResult(if ("xhtml" in it.text.lowercase()) xhtmlType else htmlType)
        }

        // Reads the resource a second time, now for the doctype check.
        val contentResult: ResultWrapper<String?> =
                when (val bytes = runner.read(null)) {
                    is SuccessResult ->
                            when (val decoded = bytes.value.readDoctype()) {
                                is SuccessResult -> SuccessResult(decoded.value)
                                is FailureResult ->
                                        when (val error = decoded.error) {
                                            is DecodeReadError -> FailureResult(SniffReadError(error.cause))
                                            is DecodeFormatError -> SuccessResult(null)
                                            else -> FailureResult(error)
                                        }
                            }
                    is FailureResult -> FailureResult(bytes.error)
                }

        return when (contentResult) {
            is SuccessResult -> {
                val doctype = contentResult.value
                // Leading whitespace and case are ignored, so "  <!DOCTYPE html><html>" matches,
                // but "<!DOCTYPE html PUBLIC ..." does not, because its first 15 characters are
                // "<!doctype html " with a trailing space.
                if (doctype != null && doctype.trim().take(15).lowercase() == "<!doctype html>") {
                    SuccessResult(htmlType)
                } else {
                    // No match keeps the format the caller passed in.
                    SuccessResult(format)
                }
            }
            is FailureResult -> FailureResult(contentResult.error)
        }
    }
}
