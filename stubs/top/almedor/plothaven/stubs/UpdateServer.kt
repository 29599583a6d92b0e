// Stands in for the app-update site (https://updates.example/books/app/android): it serves
// manifest.json, a signed envelope around the update manifest, and the APK file it names, from
// 127.0.0.1. The envelope is signed (Ed25519, as the app verifies) with a key made at start; its
// public key is [publicKey].
package top.almedor.plothaven.stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PublicKey
import java.security.Signature
import java.util.Base64
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class UpdateServer(
    val versionCode: Long,
    val versionName: String,
    val apk: ByteArray,
    notes: String = "",
) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val keys = KeyPairGenerator.getInstance("Ed25519").generateKeyPair()
    val publicKey: PublicKey get() = keys.public
    val apkName = "PlotHaven-$versionCode.apk"
    val sha256: String = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }

    /** The manifest exactly as the app parses it (UpdateManifest). */
    val manifest: String = buildJsonObject {
        put("versionCode", versionCode)
        put("versionName", versionName)
        put("size", apk.size.toLong())
        put("sha256", sha256)
        put("apk", apkName)
        put("notes", notes)
    }.toString()

    /** Paths requested so far, in order. */
    val requests = mutableListOf<String>()

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { ex ->
            val path = ex.requestURI.path.trimStart('/')
            synchronized(requests) { requests += path }
            val body = when (path) {
                "manifest.json" -> envelope().toByteArray()
                apkName -> apk
                else -> null
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1)
            } else {
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            ex.close()
        }
    }

    private fun envelope(): String {
        val payload = manifest.toByteArray()
        val signature = Signature.getInstance("Ed25519").apply {
            initSign(keys.private)
            update(payload)
        }.sign()
        return buildJsonObject {
            put("payload", Base64.getEncoder().encodeToString(payload))
            put("signature", Base64.getEncoder().encodeToString(signature))
        }.toString()
    }

    fun start(): UpdateServer = apply { server.start() }

    override fun close() = server.stop(0)
}
