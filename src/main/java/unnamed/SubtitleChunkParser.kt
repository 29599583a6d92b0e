package unnamed

/** A subtitle format parser that hands each parsed group of cues to a callback. */
interface SubtitleChunkParser {
    fun parseCues(bs: ByteArray, i: Int, i1: Int, f: ChunkSink, ur: Consumer3)
}
