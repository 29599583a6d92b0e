package unnamed

/** Material3 shape tokens: which corner size of the theme's shapes a component uses. */
enum class CornerSize {
    CornerExtraLarge, CornerExtraLargeTop, CornerExtraSmall, CornerExtraSmallTop, CornerFull, CornerLarge,
    CornerLargeEnd, CornerLargeTop, CornerMedium, CornerNone, CornerSmall,
}
