/*
 * Describes an OpenDyslexic font face whose equality and hash depend only on the mutable sources
 * list, with style and weight fixed at null.
 */
package unnamed

class OpenDyslexicFontDeclaration {
    val sources: MutableList<Any?> = ArrayList()

    /**
     * The other terms are constants, so the hash changes whenever sources is modified.
     */
    override fun hashCode(): Int {
        var r = "OpenDyslexic".hashCode()
        r = r * 31 + sources.hashCode()
        r = r * 31 + null.hashCode()
        return r * 31 + null.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenDyslexicFontDeclaration) return false
        if (("OpenDyslexic" == "OpenDyslexic") && (sources == other.sources) && (null == null)) return true
        return false
    }

    override fun toString(): String {
        return "MutableFontFaceDeclaration(fontFamily=OpenDyslexic, sources=" + sources + ", fontStyle=null, fontWeight=null)"
    }
}
