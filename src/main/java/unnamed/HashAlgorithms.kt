package unnamed

/** A named Edwards curve: the JDK's signature algorithm name for it and its hash. */
class HashAlgorithms(val curveName: String, val algorithmName: String) {
    companion object {
        /** The curves by lower-case name. */
        @JvmField
        val algorithms: Map<String, HashAlgorithms> = mapOf("ed25519" to HashAlgorithms("Ed25519", "SHA-512"))
    }
}
