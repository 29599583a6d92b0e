package unnamed

// The comments of a Vorbis comment header (the vendor string is not kept).
class CommentHeader(val comments: Array<String?>, val kind: Byte)
