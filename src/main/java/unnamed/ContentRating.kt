package unnamed

/** Content warning of an extension; the ordinal is the number used in extension metadata. */
enum class ContentRating { SAFE, MIXED, NSFW }
