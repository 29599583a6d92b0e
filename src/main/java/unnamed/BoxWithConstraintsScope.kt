package unnamed

/** The scope BoxWithConstraints gives its content: the density and constraints it was measured with. */
interface BoxWithConstraintsScope
