package unnamed

// A reading position (href, type, locations, text): the publication model's locator.
typealias Locator = Annotation2
