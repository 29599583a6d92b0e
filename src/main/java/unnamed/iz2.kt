package unnamed

/** The shrunk name of the measurable that measure policies receive. */
typealias iz2 = Measurable
