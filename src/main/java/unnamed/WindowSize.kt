package unnamed

/** Window width class: under 600 dp COMPACT, under 840 dp MEDIUM, else EXPANDED (the order gives the padding). */
enum class WindowSize {
    COMPACT,
    MEDIUM,
    EXPANDED,
}
