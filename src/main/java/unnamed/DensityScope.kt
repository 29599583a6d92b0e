package unnamed

/** Another name the shrunk code gives the density interface. */
typealias DensityScope = Density2
