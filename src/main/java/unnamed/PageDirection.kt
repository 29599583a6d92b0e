package unnamed

/**
 * The direction pages progress in (the spine's page-progression-direction).
 */
enum class PageDirection {
    LTR,
    RTL,
}
