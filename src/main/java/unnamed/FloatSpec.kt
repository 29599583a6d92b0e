package unnamed

/** A float animation spec: damping ratio and stiffness. */
class FloatSpec(@JvmField val dampingRatio: Float, @JvmField val stiffness: Float)
