package unnamed

/** A URL relative to its container is a ResourceUrls without a scheme. */
typealias RelativeUrl = ResourceUrls
