package unnamed

/**
 * A file that is not an archive of a supported format.
 */
class ArchiveFormatError private constructor() : NamedNode("Archive format not supported.", null) {
    companion object {
        @JvmField
        val instance = ArchiveFormatError()
    }
}
