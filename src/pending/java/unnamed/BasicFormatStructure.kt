package unnamed

class BasicFormatStructure(private val format: vp1) : yl3 {
    override fun structure(): vw1 = format.structure()

    /**
     * Equality and hash both depend only on the wrapped format, so equal wrappers hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is BasicFormatStructure && format == other.format

    override fun hashCode(): Int = format.hashCode()

    override fun parser(): gv3 = format.parser()

    override fun toString(): String = "BasicFormatStructure($format)"
}
