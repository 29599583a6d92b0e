package unnamed

/** The resource factory an asset retriever fetches through: the fetcher itself. */
val MultiSourceFetcher.delegate: MultiSourceFetcher get() = this
