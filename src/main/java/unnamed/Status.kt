package unnamed

/** Content warning of an extension as the extension index states it. */
enum class Status { UNSPECIFIED, SAFE, MIXED, NSFW }
