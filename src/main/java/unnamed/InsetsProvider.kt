package unnamed

/** Another name the shrunk code gives the insets interface. */
typealias InsetsProvider = IntrinsicSizeMeasure
