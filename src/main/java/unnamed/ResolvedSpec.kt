package unnamed

/** An AnimationSpec resolved against a converter: it animates vectors. */
typealias ResolvedSpec = VectorizedSpec
