package unnamed

/** A bottom sheet's resting state (hidden, partly or fully expanded), as the sheet code names it. */
typealias Phase = androidx.compose.material3.SheetValue

/** How a repeated animation starts each new cycle (restart or reverse). */
typealias RepeatMode = androidx.compose.animation.core.RepeatMode
