package unnamed

/** The theme whose colours tagColorsFor picks (by ordinal: light, sepia, dark...). */
typealias TagKind = ReaderTheme
