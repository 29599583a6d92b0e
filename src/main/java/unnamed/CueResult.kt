package unnamed

/** Cues shown together, with their start and duration in microseconds (Long.MIN_VALUE + 1 when unset). */
class CueResult(val startTimeUs: Long, val durationUs: Long, val cues: List<Any>)
