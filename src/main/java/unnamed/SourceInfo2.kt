package unnamed

/** Where an extension's package and icon are downloaded from. */
data class SourceInfo2(val apkUrl: String, val iconUrl: String = "")
