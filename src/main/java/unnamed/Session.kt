package unnamed

/** One pointer sample of a gesture: its uptime in ms and its position (a packed Offset). */
class Session(@JvmField val timeMillis: Long, @JvmField val packedValue: Long)
