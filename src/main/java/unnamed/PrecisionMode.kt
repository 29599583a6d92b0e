package unnamed

/**
 * Gives Coil's size Precision type another name, PrecisionMode, in this package.
 */
typealias PrecisionMode = coil3.size.Precision
