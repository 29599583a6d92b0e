package unnamed

/** The page progression a publication declares (RTL, LTR). */
typealias ProgressionDirection = ReadingProgression
