/*
 * Identifies Readium publication formats in two stages. detect picks a format from file-extension
 * or media-type hints alone. sniffContainer then refines it by reading manifest.json from the
 * container, parsing it and checking for LCP protection through a bundled license or link
 * encryption, and finally maps the manifest's conformance profile to a format. relativeUrl builds
 * the fixed entry paths it looks up.
 */
package unnamed

import android.net.Uri
import kotlin.text.Charsets
import org.json.JSONObject

object PublicationTypeSniffer : StrategyEvaluator {

    /**
     * Each type pairs the archive and manifest-package traits with a media type. The two LCP types
     * also carry the LCP trait, which lets sniffContainer return them without reading anything.
     */
    @JvmField
    val webpubType = ExportFormat(setOf(StrategyInstance.ARCHIVE, StrategyInstance.MANIFEST_PACKAGE), MediaType2.READIUM_WEBPUB, "webpub")

    @JvmField
    val audiobookType = ExportFormat(setOf(StrategyInstance.ARCHIVE, StrategyInstance.MANIFEST_PACKAGE), MediaType2.READIUM_AUDIOBOOK, "audiobook")

    @JvmField
    val divinaType = ExportFormat(setOf(StrategyInstance.ARCHIVE, StrategyInstance.MANIFEST_PACKAGE), MediaType2.DIVINA, "divina")

    @JvmField
    val lcpaType = ExportFormat(setOf(StrategyInstance.ARCHIVE, StrategyInstance.MANIFEST_PACKAGE, ProtectionTrait.LCP), MediaType2.LCP_AUDIOBOOK, "lcpa")

    @JvmField
    val lcpdfType = ExportFormat(setOf(StrategyInstance.ARCHIVE, StrategyInstance.MANIFEST_PACKAGE, ProtectionTrait.LCP), MediaType2.LCP_PDF, "lcpdf")

    /**
     * The first matching check wins, in the order audiobook, divina, webpub, lcpa, lcpdf, so an
     * input whose extension is "lcpa" reaches the fourth branch. Null means no hint matched.
     */
    override fun detect(input: FormatHints): ExportFormat? = when {
        input.hasFileExtension("audiobook") || input.hasMediaType("application/audiobook+zip") -> audiobookType
        input.hasFileExtension("divina") || input.hasMediaType("application/divina+zip") -> divinaType
        input.hasFileExtension("webpub") || input.hasMediaType("application/webpub+zip") -> webpubType
        input.hasFileExtension("lcpa") || input.hasMediaType("application/audiobook+lcp") -> lcpaType
        input.hasFileExtension("lcpdf") || input.hasMediaType("application/pdf+lcp") -> lcpdfType
        else -> null
    }

    override suspend fun sniffContainer(format: ExportFormat, container: ChapterSource2): ResultWrapper<*> {
        val lcp = ProtectionTrait.LCP
        // A format that already has archive, manifest-package and LCP traits is returned as it is.
        if (FormatSpecs.hasAll(format, StrategyInstance.ARCHIVE, StrategyInstance.MANIFEST_PACKAGE, lcp)) {
            return SuccessResult(format)
        }
        val manifestUrl = relativeUrl("manifest.json")!!
        // With no manifest entry in the container, the input format stands unchanged.
        val resource = container.get(manifestUrl) ?: return SuccessResult(format)
        when (val result = resource.read(null)) {
            is SuccessResult -> {
                val bytes = result.value as ByteArray?
                if (bytes != null) {
                    // A JSON or parse exception becomes null, which falls through to returning the
                    // input format.
                    val manifest = try {
                        ManifestParser.parse(JSONObject(String(bytes, Charsets.UTF_8)))
                    } catch (e: Exception) {
                        null
                    }
                    if (manifest != null) {
                        val licenseUrl = relativeUrl("license.lcpl")!!
                        // Protected when a license is bundled or any link declares LCP encryption.
                        val isLcpProtected = container.contains(licenseUrl) || manifest.links.any { link ->
                            val encrypted = link.properties.fields["encrypted"] as? Map<*, *>
                            // An encryption entry counts only when its algorithm is present and
                            // non-empty; originalLength is looked up under two key spellings.
                            val encryption = if (encrypted != null) {
                                val json = JSONObject(encrypted)
                                val algorithm = JsonReaders.optString(json, "algorithm")
                                if (algorithm != null && algorithm.length != 0) {
                                    EncryptionInfo(
                                        algorithm,
                                        JsonReaders.optString(json, "compression"),
                                        JsonReaders.optLong(json, "originalLength") ?: JsonReaders.optLong(json, "original-length"),
                                        JsonReaders.optString(json, "profile"),
                                        JsonReaders.optString(json, "scheme"),
                                    )
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                            // A link marks the publication as protected only when its scheme
                            // equals the LCP scheme URI exactly.
                            encryption?.scheme == "http://readium.org/2014/01/lcp"
                        }
                        // Audiobook and PDF manifests map to the dedicated LCP types when
                        // protected, while divina and plain webpub gain the LCP trait instead. An
                        // unprotected PDF manifest maps to webpubType.
                        val refined = if (manifest.conformsTo(ManifestProfiles.AUDIOBOOK)) {
                            if (isLcpProtected) lcpaType else audiobookType
                        } else if (manifest.conformsTo(ManifestProfiles.DIVINA)) {
                            if (isLcpProtected) FormatSpecs.withTrait(divinaType, lcp) else divinaType
                        } else if (manifest.conformsTo(ManifestProfiles.PDF)) {
                            if (isLcpProtected) lcpdfType else webpubType
                        } else {
                            if (isLcpProtected) FormatSpecs.withTrait(webpubType, lcp) else webpubType
                        }
                        return SuccessResult(refined)
                    }
                }
            }
            is FailureResult -> return FailureResult(result.error as ReadError)
            // A null result gives no information, so the input format is kept.
            null -> {}
        }
        return SuccessResult(format)
    }

    /**
     * Returns null when the string is not a valid URL or parses to a non-relative URI; require
     * throws IllegalArgumentException, which the catch turns into null.
     */
    private fun relativeUrl(path: String): RelativeUrl? =
        if (UrlStrings.isValid(path)) {
            val uri = Uri.parse(path)
            try {
                require(uri.isRelative)
                RelativeUrl(uri)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
}
