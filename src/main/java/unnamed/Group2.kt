/*
 * Holds a fixed set of singleton format categories whose toString gives the display name. Group2
 * does not override equals, so two categories are equal only when they are the same object.
 * Matching on text must therefore use the name strings, which sometimes differ from the field
 * names.
 */
package unnamed

/**
 * The format specifications, told apart by identity.
 */
class Group2 private constructor(private val name: String) : Category {
    override fun toString(): String = name

    companion object {
        @JvmField val AAC = Group2("AAC")
        @JvmField val ADEPT = Group2("ADEPT")
        @JvmField val AIFF = Group2("AIFF")
        @JvmField val AVIF = Group2("AVIF")
        @JvmField val BMP = Group2("BMP")
        @JvmField val CSS = Group2("CSS")
        @JvmField val FLAC = Group2("FLAC")
        @JvmField val GIF = Group2("GIF")
        @JvmField val IMAGE = Group2("Image")
        @JvmField val JAVASCRIPT = Group2("JavaScript")
        @JvmField val JPEG = Group2("JPEG")
        @JvmField val JSON = Group2("JSON")
        @JvmField val JXL = Group2("JXL")
        @JvmField val LCP = Group2("LCP")
        @JvmField val M4A = Group2("M4A")
        @JvmField val MP3 = Group2("MP3")
        @JvmField val OGG = Group2("OGG")
        @JvmField val OPDS_AUTHENTICATION = Group2("OpdsAuthentication")
        /**
         * The name is "Opds1Catalog", not "OPDS_FEED", and toString returns that name.
         */
        @JvmField val OPDS_FEED = Group2("Opds1Catalog")
        @JvmField val OPDS_PUBLICATION = Group2("Opds2Publication")
        @JvmField val OPUS = Group2("Opus")
        /**
         * OTHER's display name is "InformalAudiobook".
         */
        @JvmField val OTHER = Group2("InformalAudiobook")
        @JvmField val PNG = Group2("PNG")
        /**
         * ZIP is not a Group2 but the Category held by StrategyInstance.ZIP, which is why this
         * field is typed as the interface.
         */
        @JvmField val ZIP: Category = StrategyInstance.ZIP
        /**
         * json points to the same object as JSON, so identity checks treat the two as one.
         */
        @JvmField val json = JSON
        @JvmField val lcpLicense = Group2("LcpLicense")
    }
}
