package unnamed

/** The shrunk code's name for Compose's layout direction (Ltr/Rtl). */
typealias MeasureScope = androidx.compose.ui.unit.LayoutDirection
