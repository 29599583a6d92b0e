package unnamed

/** A field of a signed format whose [spec] reads whether the value is negative. */
class SignedField(@JvmField val spec: ContextBase)
