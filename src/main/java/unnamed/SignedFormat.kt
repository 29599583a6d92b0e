package unnamed

/** A format printed with one sign for all of its [fields]. */
class SignedFormat(@JvmField val fields: Collection<SignedField>)
