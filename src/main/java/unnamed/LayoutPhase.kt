package unnamed

/** Where a layout node is in its measure/layout pass. */
enum class LayoutPhase {
    Measuring,
    LookaheadMeasuring,
    LayingOut,
    LookaheadLayingOut,
    Idle,
}
