package unnamed

/** Image model for an installed package's launcher icon. */
data class AppIcon(val packageName: String)
