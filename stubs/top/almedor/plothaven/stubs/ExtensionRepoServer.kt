// Stands in for the extension repository (https://raw.githubusercontent.com/keiyoushi/extensions/repo):
// serves index.pb, the protobuf index the app reads (catalogue name, signing key and the
// extensions with their sources), and each extension's APK under apk/, from 127.0.0.1.
package top.almedor.plothaven.stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

class ExtensionRepoServer(
    val name: String,
    val signingKey: String,
) : AutoCloseable {
    // The wire schema of index.pb (extensionhost.Catalog).
    @Serializable
    class Index(
        @ProtoNumber(1) val name: String,
        @ProtoNumber(2) val badgeLabel: String,
        @ProtoNumber(3) val signingKey: String,
        @ProtoNumber(101) val extensionList: ExtensionList,
    )

    @Serializable
    class ExtensionList(@ProtoNumber(1) val extensions: List<Extension>)

    @Serializable
    class Extension(
        @ProtoNumber(1) val name: String,
        @ProtoNumber(2) val packageName: String,
        @ProtoNumber(3) val resources: Resources,
        @ProtoNumber(4) val extensionLib: String,
        @ProtoNumber(5) val versionCode: Long,
        @ProtoNumber(6) val versionName: String,
        // 0 unspecified, 1 safe, 2 mixed, 3 nsfw (the app's Status order).
        @ProtoNumber(7) val contentWarning: Int,
        @ProtoNumber(8) val sources: List<Source>,
    )

    @Serializable
    class Resources(@ProtoNumber(1) val apkUrl: String, @ProtoNumber(2) val iconUrl: String)

    @Serializable
    class Source(
        @ProtoNumber(1) val id: Long,
        @ProtoNumber(2) val name: String,
        @ProtoNumber(3) val language: String,
        @ProtoNumber(4) val homeUrl: String,
    )

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val extensions = mutableListOf<Extension>()
    private val apks = mutableMapOf<String, ByteArray>()

    /** Paths requested so far, in order. */
    val requests = mutableListOf<String>()

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { ex ->
            val path = ex.requestURI.path.trimStart('/')
            synchronized(requests) { requests += path }
            val body = synchronized(this) {
                when {
                    path == "index.pb" -> ProtoBuf.encodeToByteArray(Index(name, "", signingKey, ExtensionList(extensions.toList())))
                    path.startsWith("apk/") -> apks[path.removePrefix("apk/")]
                    else -> null
                }
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1)
            } else {
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            ex.close()
        }
        server.start()
    }

    /** Lists an extension in the index and serves its APK at apk/<packageName>.apk. */
    @Synchronized
    fun addExtension(extension: Extension, apk: ByteArray) {
        extensions.removeAll { it.packageName == extension.packageName }
        extensions += extension
        apks["${extension.packageName}.apk"] = apk
    }

    override fun close() = server.stop(0)
}
