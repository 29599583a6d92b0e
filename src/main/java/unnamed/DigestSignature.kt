package unnamed

import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException

/**
 * EdDSA verification over the whole message: the data is collected and checked by the JDK's
 * signature for the key's curve when verify runs. The digest is the curve's hash, which the JDK
 * applies itself. Only verification is supported.
 */
class DigestSignature(val digest: MessageDigest) : Signature("EdDSA") {
    private val message = ByteArrayOutputStream()
    private var key: PublicKey? = null

    override fun engineInitVerify(publicKey: PublicKey) {
        key = if (publicKey is PublicKeyHolder) publicKey.toJdkKey() else publicKey
        message.reset()
    }

    override fun engineInitSign(privateKey: PrivateKey) = throw SignatureException("Signing is not supported.")

    override fun engineUpdate(b: Byte) = message.write(b.toInt())

    override fun engineUpdate(b: ByteArray, off: Int, len: Int) = message.write(b, off, len)

    override fun engineSign(): ByteArray = throw SignatureException("Signing is not supported.")

    override fun engineVerify(sigBytes: ByteArray): Boolean {
        val publicKey = key ?: throw SignatureException("Not initialised for verification.")
        val jdk = Signature.getInstance(publicKey.algorithm)
        jdk.initVerify(publicKey)
        jdk.update(message.toByteArray())
        return jdk.verify(sigBytes)
    }

    @Deprecated("Deprecated in Java")
    override fun engineSetParameter(param: String?, value: Any?) = throw UnsupportedOperationException()

    @Deprecated("Deprecated in Java")
    override fun engineGetParameter(param: String?): Any = throw UnsupportedOperationException()
}
