package unnamed

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec

/** A public key from a raw [KeySpec], encoded as X.509 SubjectPublicKeyInfo for the JDK. */
class PublicKeyHolder(val spec: KeySpec) : PublicKey {
    override fun getAlgorithm(): String = spec.params.curveName

    override fun getFormat(): String = "X.509"

    // The fixed DER header of an Ed25519 SubjectPublicKeyInfo (OID 1.3.101.112) before the key bytes.
    override fun getEncoded(): ByteArray =
        byteArrayOf(0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x70, 0x03, 0x21, 0x00) + spec.rawKey

    fun toJdkKey(): PublicKey = KeyFactory.getInstance(algorithm).generatePublic(X509EncodedKeySpec(encoded))
}
