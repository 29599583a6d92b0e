package unnamed

/** One MP4 box: its header size, file offset of the header, whole size and four-letter type. */
data class Mp4Atom(
    val headerSize: Int,
    val start: Long,
    val size: Long,
    val type: String,
) {
    fun dataOffset(): Long = start + headerSize
}
