package unnamed

// Lazy-list item providers under the names TaggedDispatchLambda gives them.
typealias IndexKeyLambda = IndexedKeyProvider

typealias ListLambda = ItemContentTypeProvider
