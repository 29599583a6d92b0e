package unnamed

/** The sorted times (in microseconds) at which a subtitle's cues change. */
interface EventTimeline {
	/** Index of the first event time not before [timeUs], or -1 when there is none. */
	fun nextEventIndex(timeUs: Long): Int

	fun eventTime(index: Int): Long

	fun eventTimeCount(): Int
}
