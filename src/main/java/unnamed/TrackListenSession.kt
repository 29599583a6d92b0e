package unnamed

/** One recent session of the stats (the stats screen reads it as BookRef). */
typealias TrackListenSession = BookRef
