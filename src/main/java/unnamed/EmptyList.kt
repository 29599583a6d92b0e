package unnamed

// A window layout with the given display features; sent empty to listeners when no window extension is present.
typealias EmptyList = androidx.window.layout.WindowLayoutInfo
