package unnamed

/** A measured child: Compose's Placeable. */
typealias ChildMeasurement = androidx.compose.ui.layout.Placeable
