/*
 * A fieldless value: all instances are equal, hash to 0 and print their four settings as null.
 */
package unnamed

class PdfiumDefaults {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is PdfiumDefaults
    }

    override fun hashCode(): Int = 0

    override fun toString(): String =
        "PdfiumDefaults(pageSpacing=null, readingProgression=null, scroll=null, scrollAxis=null)"
}
