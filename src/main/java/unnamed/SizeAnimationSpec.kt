package unnamed

/** An animation spec for size changes (shrunk name kept by its callers). */
interface SizeAnimationSpec
