/*
 * Recognises the license format in two stages. detect looks only at the extension and media-type
 * hints. sniffContent inspects the content and keeps the incoming format unless it is JSON that
 * carries all four required keys. A failed key lookup is passed on as a failure.
 */
package unnamed

/**
 * Supports sniffing an LCPL license file.
 */
object LcpFormatSniffer : Detector {
    val LCP_FORMAT = ExportFormat(
        setOf(Group2.lcpLicense, Group2.json),
        MediaType2.lcpLicenseDocument,
        "lcpl",
    )

    override fun detect(hints: FormatHints): ExportFormat? {
        // Either hint alone is enough; no content is read at this stage.
        if (hints.hasFileExtension("lcpl") || hints.hasMediaType("application/vnd.readium.lcp.license.v1.0+json")) {
            return LCP_FORMAT
        }
        return null
    }

    override suspend fun sniffContent(a: ExportFormat, c: ActionRunner): ResultWrapper<*>? {
        // A format that already conforms to the license group is returned unchanged without
        // reading content.
        if (a.conformsTo(Group2.lcpLicense)) {
            return SuccessResult(a)
        }
        // Content that is not JSON also keeps the incoming format rather than failing.
        if (!c.looksLikeJson()) {
            return SuccessResult(a)
        }
        // Check mandatory fields.
        return when (val result = c.containsJsonKeys("id", "issued", "provider", "encryption")) {
            is SuccessResult -> if (result.value as Boolean) {
                // Only when all four keys are present is the format upgraded to LCP_FORMAT.
                SuccessResult(LCP_FORMAT)
            } else {
                SuccessResult(a)
            }
            is FailureResult -> FailureResult(result.error as NamedWrapper)
        }
    }
}
