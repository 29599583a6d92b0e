package unnamed

import java.io.InputStream

/** A stream a background task reads to its end. */
class StreamPair(@JvmField val stream: InputStream)
