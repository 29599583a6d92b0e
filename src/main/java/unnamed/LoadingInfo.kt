package unnamed

/** What a loading step keeps across a suspension. */
interface LoadingInfo
