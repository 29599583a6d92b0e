/*
 * Recognizes three OPDS JSON formats, first from the declared media types in hints and then from
 * the content itself. sniffContent reads the bytes and parses them as a manifest. It tests the
 * self link's media type, then the acquisition rels, and finally falls back to looking for
 * specific keys. Each format joins the JSON group with its own OPDS group and uses the "json"
 * extension.
 */
package unnamed

object OpdsMediaTypeSniffer : Detector {
    /**
     * Feed, publication and authentication formats differ only in their OPDS group and media type.
     */
    val feedFormat: ExportFormat = ExportFormat(setOf(Group2.JSON, Group2.OPDS_FEED), MediaType2.OPDS_FEED, "json")

    val publicationFormat: ExportFormat = ExportFormat(setOf(Group2.JSON, Group2.OPDS_PUBLICATION), MediaType2.OPDS_PUBLICATION, "json")

    val authenticationFormat: ExportFormat = ExportFormat(setOf(Group2.JSON, Group2.OPDS_AUTHENTICATION), MediaType2.OPDS_AUTHENTICATION, "json")

    override suspend fun sniffContent(format: ExportFormat, context: ActionRunner): ResultWrapper<ExportFormat?>? {
        // Formats outside the JSON group are returned unchanged, and no content is read.
        if (!hasCategory(format, Group2.JSON)) {
            return SuccessResult(format)
        }

        // When isRunnable is false, the format is kept as given without reading.
        if (!isRunnable(context)) {
            return SuccessResult(format)
        }

        // A read failure inside the parser is reported, content that does not parse counts as no manifest.
        val result: ResultWrapper<PublicationManifest?> = when (val byteResult = context.read(null)) {
            is SuccessResult -> when (val parsed = parseBytes(byteResult.b as ByteArray)) {
                is SuccessResult -> SuccessResult(parsed.b as PublicationManifest?)
                is FailureResult -> when (val error = parsed.b) {
                    is DecodeReadFailure -> FailureResult(ReadFailure(error.cause))
                    is DecodeFormatFailure -> SuccessResult(null)
                    else -> throw NoWhenBranchMatchedException()
                }
                else -> throw NoWhenBranchMatchedException()
            }
            is FailureResult -> FailureResult(byteResult.b)
            else -> throw NoWhenBranchMatchedException()
        }
        // Failures end the sniff at once, and only a success goes on to the manifest checks.
        val manifest: PublicationManifest? = when (result) {
            is SuccessResult -> result.value
            is FailureResult -> return FailureResult(result.b)
            else -> throw NoWhenBranchMatchedException()
        }

        if (manifest != null) {
            // Checked before acquisition links, so a manifest matching both counts as a feed.
            if (manifest.findSelfLink()?.mediaType?.matches(parseMediaType("application/opds+json")) == true) {
                return SuccessResult(feedFormat)
            }
            // A rel under the acquisition prefix, including its sub-relations, marks a
            // publication.
            if (manifest.links.any { link -> link.rels.any { rel -> rel.startsWith("http://opds-spec.org/acquisition") } }) {
                return SuccessResult(publicationFormat)
            }
        }

        // Also reached when no manifest parsed; the format changes to authentication only if
        // hasKeys returns true.
        return when (val keysResult = hasKeys(context, "id", "title", "authentication")) {
            is SuccessResult -> if (keysResult.b as Boolean) SuccessResult(authenticationFormat) else SuccessResult(format)
            is FailureResult -> FailureResult(keysResult.b)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Looks only at declared media types, in order feed, publication, authentication, and returns
     * null when none matches.
     */
    override fun detect(hints: FormatHints): ExportFormat? =
        when {
            hints.hasMediaType("application/opds+json") -> {
                feedFormat
            }

            hints.hasMediaType("application/opds-publication+json") -> {
                publicationFormat
            }

            // Two media types map to the authentication format.
            hints.hasMediaType("application/opds-authentication+json") || hints.hasMediaType("application/vnd.opds.authentication.v1.0+json") -> {
                authenticationFormat
            }

            else -> null
        }
}
