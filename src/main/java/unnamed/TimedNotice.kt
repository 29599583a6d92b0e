package unnamed

// A message shown until expiresAtMs (wall-clock), then cleared.
data class TimedNotice(val message: String, val expiresAtMs: Long)
