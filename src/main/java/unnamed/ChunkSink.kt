package unnamed

/** Options for a subtitle parse: from which time on cues are wanted, and whether earlier ones are still output. */
class ChunkSink(val startTimeUs: Long, val outputAllCues: Boolean)
