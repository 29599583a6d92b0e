/*
 * Holds a parsed media type and decides whether two types match; it also gives a canonical text
 * form and a Parcel round trip. The constructor lowercases the type, subtype and parameter names.
 * toString, equals and hashCode all go through the canonical text, so names compare without case
 * while parameter values keep theirs. parse splits a string into these parts, and every companion
 * constant is built through it when the class loads.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * A media type (type/subtype;parameters). Type, subtype and parameter names are lowercase, so
 * comparisons ignore case.
 */
class MediaType2(
    parameters: Map<String, String>,
    type: String,
    subtype: String,
) : Parcelable {
    val type: String = type.lowercase()
    val subtype: String = subtype.lowercase()
    /**
     * Only the keys are lowercased. Two keys that differ only in case collapse into one, and the
     * later entry wins, because associate keeps the last value per key.
     */
    val parameters: Map<String, String> = parameters.entries.associate { it.key.lowercase() to it.value }

    /** Both match when types and subtypes are equal or wildcards, and the parameters agree. */
    fun matches(other: MediaType2?): Boolean {
        if (other == null) return false
        // A "*" type on either side matches any type, so the check gives the same result in both
        // directions.
        if (type != "*" && other.type != "*" && type != other.type) return false
        if (subtype != "*" && other.subtype != "*" && subtype != other.subtype) return false
        // Only parameters named on both sides are compared, so a parameter missing from either
        // side does not block a match.
        val common = parameters.keys.intersect(other.parameters.keys)
        // Values are compared with case, except charset: "charset=UTF-8" matches "charset=utf-8",
        // but "profile=A" does not match "profile=a".
        return common.all { parameters[it].equals(other.parameters[it], ignoreCase = it == "charset") }
    }

    /**
     * A null or unparsable string becomes a null type, which the other overload answers with
     * false.
     */
    fun matches(other: String?): Boolean = matches(other?.let { parse(it) })

    /**
     * Parameters are sorted by name, so insertion order does not change the text; type text/html
     * with {b=2, a=1} gives "text/html;a=1;b=2".
     */
    override fun toString(): String =
        "$type/$subtype" + parameters.toSortedMap().entries.joinToString("") { ";${it.key}=${it.value}" }

    /**
     * Equality and the hash both use the canonical text, so types that differ only in name case or
     * in parameter order are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean = other is MediaType2 && other.toString() == toString()

    override fun hashCode(): Int = toString().hashCode()

    override fun describeContents(): Int = 0

    /**
     * Writes the type, the subtype, the parameter count, then each name and value;
     * createFromParcel must read them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(subtype)
        dest.writeInt(parameters.size)
        for ((key, value) in parameters) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaType2> = object : Parcelable.Creator<MediaType2> {
            override fun createFromParcel(parcel: Parcel): MediaType2 {
                // The non-null assertion throws if the parcel holds a null string at this
                // position.
                val type = parcel.readString()!!
                val subtype = parcel.readString()!!
                val parameters = LinkedHashMap<String, String>()
                // Reads exactly as many name/value pairs as the count says; the names pass through
                // the constructor's lowercasing again.
                repeat(parcel.readInt()) { parameters[parcel.readString()!!] = parcel.readString()!! }
                return MediaType2(parameters, type, subtype)
            }

            override fun newArray(size: Int): Array<MediaType2?> = arrayOfNulls(size)
        }

        /** Null when the string is not of the form type/subtype. */
        @JvmStatic
        fun parse(string: String): MediaType2? {
            // Splits on ";" and trims each part, so "text/html; charset=UTF-8" gives the parts
            // "text/html" and "charset=UTF-8".
            val parts = string.split(";").map { it.trim() }
            val types = parts[0].split("/")
            // Rejects anything without exactly one "/" or with an empty side, such as "text" or
            // "text/".
            if (types.size != 2 || types[0].isEmpty() || types[1].isEmpty()) return null
            val parameters = LinkedHashMap<String, String>()
            for (part in parts.drop(1)) {
                // Splitting at the first "=" only keeps any "=" inside a value. A part without "="
                // is dropped, and quotes are removed only when they surround the whole value.
                val pair = part.split("=", limit = 2)
                if (pair.size == 2) parameters[pair[0].trim()] = pair[1].trim().removeSurrounding("\"")
            }
            return MediaType2(parameters, types[0], types[1])
        }

        /**
         * Asserts that the literal parses, so a malformed constant would throw while the companion
         * initializes.
         */
        private fun of(string: String): MediaType2 = parse(string)!!

        @JvmField val AAC = of("audio/aac")
        @JvmField val AIFF = of("audio/aiff")
        @JvmField val AVIF = of("image/avif")
        @JvmField val BMP = of("image/bmp")
        @JvmField val CBR = of("application/vnd.comicbook-rar")
        @JvmField val CBZ = of("application/vnd.comicbook+zip")
        @JvmField val CSS = of("text/css")
        @JvmField val DEFAULT = of("application/octet-stream")
        @JvmField val DIVINA = of("application/divina+zip")
        @JvmField val FLAC = of("audio/flac")
        @JvmField val GENERIC_ARCHIVE = of("application/x.readium.zab+zip")
        @JvmField val GIF = of("image/gif")
        @JvmField val HTML = of("text/html")
        @JvmField val JPEG = of("image/jpeg")
        @JvmField val JS = of("text/javascript")
        @JvmField val JXL = of("image/jxl")
        @JvmField val LCP_AUDIOBOOK = of("application/audiobook+lcp")
        @JvmField val LCP_PDF = of("application/pdf+lcp")
        @JvmField val lcpLicenseDocument = of("application/vnd.readium.lcp.license.v1.0+json")
        @JvmField val M4A = of("audio/mp4")
        @JvmField val MP3 = of("audio/mpeg")
        @JvmField val OGG = of("audio/ogg")
        @JvmField val OPDS_AUTHENTICATION = of("application/opds-authentication+json")
        /**
         * Carries a profile parameter, so it matches types whose profile is absent or equal to
         * opds-catalog.
         */
        @JvmField val OPDS_FEED = of("application/atom+xml;profile=opds-catalog")
        @JvmField val OPDS_PUBLICATION = of("application/opds-publication+json")
        @JvmField val OPUS = of("audio/opus")
        @JvmField val PDF = of("application/pdf")
        @JvmField val PNG = of("image/png")
        @JvmField val PROBLEM_JSON = of("application/problem+json")
        @JvmField val RAR = of("application/vnd.rar")
        @JvmField val READIUM_AUDIOBOOK = of("application/audiobook+zip")
        @JvmField val READIUM_WEBPUB = of("application/webpub+zip")
        @JvmField val TIFF = of("image/tiff")
        @JvmField val WAV = of("audio/wav")
        @JvmField val WEBM = of("audio/webm")
        @JvmField val WEBP = of("image/webp")
        @JvmField val XHTML = of("application/xhtml+xml")
        @JvmField val ZIP = of("application/zip")
    }
}
