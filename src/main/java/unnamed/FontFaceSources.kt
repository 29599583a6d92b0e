/*
 * Holds a list of font sources, with equality and hash taken from that list alone; toString prints
 * a fixed OpenDyslexic family with null style and weight.
 */
package unnamed

class FontFaceSources(
    @JvmField
    val sources: List<*>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontFaceSources) return false
        return sources == other.sources
    }

    override fun hashCode(): Int = HashCombiner.combine(-1425303461, 961, sources)

    override fun toString(): String =
        "FontFaceDeclaration(fontFamily=OpenDyslexic, sources=$sources, fontStyle=null, fontWeight=null)"
}
