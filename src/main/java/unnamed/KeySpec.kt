package unnamed

/** A raw public key (the 32 encoded bytes of the point) on a curve. */
class KeySpec(val rawKey: ByteArray, val params: HashAlgorithms)
