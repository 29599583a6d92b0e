/*
 * Decides whether a ZIP-based publication is protected by LCP or by Adobe ADEPT and adds the
 * matching specification to the format. sniffContainer runs its checks in a fixed order: a license
 * file, then META-INF/encryption.xml (LCP key reference first, then Adobe resource elements), then
 * META-INF/rights.xml. The first check that matches returns its tag, and if none matches the
 * format comes back unchanged. A failure while reading or decoding encryption.xml ends sniffing
 * with that failure. Every problem on the rights.xml path ends in the unchanged format instead.
 */
package unnamed

import android.net.Uri

internal object AdeptLicenseChecker: Detector {

    override suspend fun sniffContainer(result: ExportFormat, book: ChapterSource2): ResultWrapper<*>? {
        val specs = result.specifications
        // Non-ZIP formats, and formats already tagged ADEPT or LCP, are returned as they are, so
        // only untagged ZIP containers are inspected.
        if (!specs.contains(Group2.ZIP) || specs.contains(Group2.ADEPT) || specs.contains(Group2.LCP)) {
            return SuccessResult(result)
        }

        // The presence of the license entry alone is enough for LCP, and no XML is read in that
        // case.
        if (book.contains(LCP_LICENSE_URI)) {
            val specs_ = result.addSpecifications(Group2.LCP)
            return SuccessResult(specs_)
        }

        // This is null when the entry does not exist, and both XML checks below are then skipped.
        val encryptedResponse = book.get(ENCRYPTION_URI)?.read()
        if (encryptedResponse is FailureResult) {
            return FailureResult(encryptedResponse.value)
        }

        val rawXml = if (encryptedResponse == null) {
            null
        } else {
            val encrypted = (encryptedResponse as SuccessResult).value.let { it as ByteArray }
            val decrypted = encrypted.decrypt()
            when (decrypted) {
                is SuccessResult -> SuccessResult(decrypted.value.let { it as ElementNode })

                is FailureResult -> {
                    // ResourceTooLargeException becomes a ContentError carrying its cause, and
                    // DecryptionError becomes a DecodeException; anything else is passed through.
                    // On this path a DecryptionError fails the sniff, while on the rights.xml path
                    // it does not.
                    when (val e = decrypted.value.let { it as NamedNode }) {
                        is ResourceTooLargeException -> FailureResult(ContentError(e.cause))

                        is DecryptionError -> FailureResult(DecodeException("An error occurred while attempting to decode the content.", e))

                        else -> FailureResult(e)
                    }
                }
            }
        }

        if (rawXml is FailureResult) {
            return FailureResult(rawXml.value)
        }

        // parsed2 is null exactly when encryption.xml is absent.
        val parsed2 = rawXml?.let { it as SuccessResult }?.value

        if (parsed2 != null) {
            // Walks EncryptedData, then KeyInfo, then RetrievalMethod, flattening each level; one
            // RetrievalMethod whose URI attribute points at the license content key is enough for
            // LCP.
            val encryptedChildren = parsed2.findChildrenByName("EncryptedData", XMLENC_NS)
            val keyInfoElements = ArrayList<ElementNode>()
            for (gg in encryptedChildren) {
                val keyInfos = gg.findChildrenByName("KeyInfo", XMLDSIG_NS)
                keyInfoElements.addAll(keyInfos)
            }
            val retrievalMethods = ArrayList<ElementNode>()
            for (gg in keyInfoElements) {
                val methods = gg.findChildrenByName("RetrievalMethod", XMLDSIG_NS)
                retrievalMethods.addAll(methods)
            }
            val modelStringKeys = retrievalMethods.any { it.getAttribute("URI") == "license.lcpl#/encryption/content_key" }
            if (modelStringKeys) {
                return SuccessResult(result.addSpecifications(Group2.LCP))
            }
        }

        if (parsed2 != null) {
            // Same EncryptedData to KeyInfo walk, but it looks for Adobe-namespace resource
            // elements; a single one means ADEPT. The LCP check runs first, so a file matching
            // both is tagged LCP.
            val encryptedChildren = parsed2.findChildrenByName("EncryptedData", XMLENC_NS)
            val keyInfoElements = ArrayList<ElementNode>()
            for (gg in encryptedChildren) {
                val keyInfos = gg.findChildrenByName("KeyInfo", XMLDSIG_NS)
                keyInfoElements.addAll(keyInfos)
            }
            val resources = ArrayList<ElementNode>()
            for (gg in keyInfoElements) {
                val resourceList = gg.findChildrenByName("resource", ADOBE_NS)
                resources.addAll(resourceList)
            }
            if (resources.isNotEmpty()) {
                return SuccessResult(result.addSpecifications(Group2.ADEPT))
            }
        }

        // A missing rights.xml ends sniffing with the unchanged format.
        val rightsResult = book.get(RIGHTS_URI)?.read() ?: return SuccessResult(result)
        // A failed read is treated like an absent rights file, not passed on.
        val rightsRaw = if (rightsResult is FailureResult) {
            null
        } else {
            val encrypted = (rightsResult as SuccessResult).value.let { it as ByteArray }
            val decrypted = encrypted.decrypt()
            when (decrypted) {
                is SuccessResult -> SuccessResult(decrypted.value.let { it as ElementNode })

                is FailureResult -> {
                    // A DecryptionError becomes a successful null. The failures built for the
                    // other cases are mapped to null as well, so every branch here ends in the
                    // unchanged format.
                    when (val e = decrypted.value.let { it as NamedNode }) {
                        is DecryptionError -> SuccessResult<ElementNode?>(null)

                        is ResourceTooLargeException -> FailureResult(ContentError(e.cause))

                        else -> FailureResult(e)
                    }
                }
            }
        }

        val rightsParsed = if (rightsRaw == null || rightsRaw is FailureResult) {
            null
        } else {
            rightsRaw as SuccessResult
            rightsRaw.value
        }

        // Only the namespace of the root element is compared with the Adobe namespace.
        if (rightsParsed == null || rightsParsed.namespace != ADOBE_NS) {
            return SuccessResult(result)
        }

        return SuccessResult(result.addSpecifications(Group2.ADEPT))
    }

    private val LCP_LICENSE_URI = Uri.parse("META-INF/license.lcpl").toIllustrationResourceUri()

    private val RIGHTS_URI = "META-INF/rights.xml".resourceUri()

    private val ENCRYPTION_URI = "META-INF/encryption.xml".resourceUri()

    /**
     * Namespace URIs used to match element names in encryption.xml and rights.xml.
     */
    private const val XMLENC_NS = "http://www.w3.org/2001/04/xmlenc#"

    private const val XMLDSIG_NS = "http://www.w3.org/2000/09/xmldsig#"

    private const val ADOBE_NS = "http://ns.adobe.com/adept"
}
