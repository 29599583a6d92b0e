package unnamed

/** The inspector-info block a modifier factory hands its element. */
typealias ElementInfo = androidx.compose.ui.platform.InspectorInfo.() -> Unit
