/*
 * Fetches, checks and installs app updates. fetchManifest downloads a signed envelope and returns
 * the manifest only once its signature verifies. downloadUpdate fetches the APK it names into the
 * updates cache directory, checks its SHA-256 and publishes each stage through the progress flow.
 * installUpdate then streams the finished file into a system installer session, while
 * showNotification announces a release and runUpdates drives the whole check on the IO dispatcher.
 * Network calls use OkHttp's blocking execute, so these methods must run off the main thread.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import android.util.Base64
import eu.kanade.tachiyomi.network.NetworkHelper
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import okhttp3.Request
import top.almedor.plothaven.MainActivity
import top.almedor.plothaven.PlotHavenApp
import top.almedor.plothaven.R
import top.almedor.plothaven.background.InstallResultReceiver
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class DownloadManager(
    private val app: PlotHavenApp,
    val config: AppHost,
    val network: DataSourceSource,
) {
    private val client = Injekt.get<NetworkHelper>().client
    /**
     * Created when the manager is constructed; every file in it is deleted before a fresh
     * download, so nothing else should be kept here.
     */
    val updateDir = File(app.cacheDir, "updates").also { it.mkdirs() }

    /**
     * Starts at IdleState, moves to Downloading during a transfer, then to CachedUpdateState once
     * a verified APK is in place.
     */
    val progress = MutableStateFlow<DownloadState2>(IdleState)

    /**
     * The update check (SuspendedTaskLambda kind 26): a check the user [started] always downloads a
     * newer release; a scheduled one downloads it only when allowed, else announces it.
     */
    suspend fun runUpdates(started: Boolean): Any? = withContext(Dispatchers.IO, SuspendedTaskLambda(this, started))

    fun downloadUpdate(info: UpdateManifest): CachedUpdateState? {
        // Named by versionCode, so a manifest for another version never reuses this copy.
        val apkFile = File(updateDir, "PlotHaven-${info.versionCode}.apk")

        // Reuse the cached copy only if it checks out against the manifest.
        if (apkFile.exists() && sha256(apkFile) == info.sha256) {
            val ready = CachedUpdateState(info, apkFile)
            progress.value = ready
            return ready
        }
        // Clears older APKs and any leftover partial file before starting over.
        updateDir.listFiles()?.forEach { it.delete() }

        // Writing to a separate .part file keeps an incomplete transfer from looking like a
        // finished APK to the cache check above.
        val partialFile = File(updateDir, "${apkFile.name}.part")
        val request = Request.Builder()
            .url(updateBaseUrl.trimEnd('/') + "/" + info.apk)
            .build()

        // A non-2xx response throws IOException, whereas a bad hash below returns null instead.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("The update couldn't be downloaded (HTTP ${response.code}).")
            partialFile.outputStream().use { out ->
                val input = response.body!!.byteStream()
                val buffer = ByteArray(128 * 1024)
                var received = 0L
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    out.write(buffer, 0, read)
                    received += read
                    // Reports the running byte total after each chunk: a 300 KiB body read in full
                    // 128 KiB chunks emits 131072, 262144 and 307200.
                    progress.value = Downloading(info, received)
                }
            }
        }

        // A mismatched hash here means a corrupted or tampered download.
        if (sha256(partialFile) != info.sha256) {
            partialFile.delete()
            CoroutineFinisher.reportError("The download was damaged. PlotHaven will try again later.")
            return null
        }
        // Only after the hash matches is the file renamed to its final name, which is what lets a
        // later call reuse it.
        if (!partialFile.renameTo(apkFile)) throw IOException("The update couldn't be saved.")

        return CachedUpdateState(info, apkFile).also { progress.value = it }
    }

    fun fetchManifest(): UpdateManifest? {
        // The no-cache header asks caches along the way not to serve a stale manifest.
        val request = Request.Builder()
            .url(updateBaseUrl.trimEnd('/') + "/manifest.json")
            .header("Cache-Control", "no-cache")
            .build()

        val envelopeText = client.newCall(request).execute().use {
            if (!it.isSuccessful) throw IOException("The update server couldn't be reached (HTTP ${it.code}).")
            it.body!!.string()
        }

        val envelope = AppJson.json.decodeFromString<SignedManifest>(envelopeText)
        // Malformed Base64 here throws rather than returning null; only a failed signature check
        // is reported and turned into null.
        val payload = Base64.decode(envelope.payload, Base64.DEFAULT)
        val signature = Base64.decode(envelope.signature, Base64.DEFAULT)

        // Check the signature against the public key baked into this build. The payload is only
        // parsed *after* it verifies.
        if (!verifically(payload, signature)) {
            CoroutineFinisher.reportError("The update couldn't be verified, so it was ignored.")
            return null
        }

        // The manifest fields come from the signed payload bytes, read as UTF-8 JSON, never from
        // the envelope text itself.
        return AppJson.json.decodeFromString<UpdateManifest>(String(payload, Charsets.UTF_8))
    }

    /**
     * Hand the downloaded package to the system installer, which installs the new APK over the
     * existing app.
     */
    fun installUpdate(update: CachedUpdateState) {
        val apk = update.file
        val ctx = app
        val packageInstaller = ctx.packageManager.packageInstaller
        // A full install replaces the whole existing package; on S and later the session asks to
        // proceed without a confirmation prompt.
        val params = PackageInstaller.SessionParams(
            PackageInstaller.SessionParams.MODE_FULL_INSTALL,
        ).apply {
            setAppPackageName(ctx.packageName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED)
            }
        }

        val sessionId = packageInstaller.createSession(params)
        packageInstaller.openSession(sessionId).use { session ->
            session.openWrite("PlotHaven.apk", 0, apk.length()).use { out ->
                apk.inputStream().use { input -> input.copyTo(out) }
                // fsync flushes the written bytes to storage before commit, so the installer does
                // not read a partly written file.
                session.fsync(out)
            }

            // The session id doubles as the request code, giving each session its own
            // PendingIntent; it is mutable so the installer can add its status extras before
            // InstallResultReceiver gets the broadcast.
            val statusIntent = android.app.PendingIntent.getBroadcast(
                ctx,
                sessionId,
                android.content.Intent(ctx, InstallResultReceiver::class.java),
                android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_MUTABLE,
            )
            // commit is asynchronous: the outcome arrives later at InstallResultReceiver, not as a
            // return value here.
            session.commit(statusIntent.intentSender)
        }
    }

    /** Shows a tap-to-update (or tap-to-download) notification. */
    fun showNotification(info: UpdateManifest, downloaded: Boolean) {
        val ctx = app
        // Tapping opens MainActivity with an extra pointing at the general settings section,
        // reusing an existing instance instead of stacking a new one.
        val openSettings = android.app.PendingIntent.getActivity(
            ctx,
            7,
            Intent(ctx, MainActivity::class.java)
                .putExtra("open", "settings?section=general")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
            android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT,
        )

        val notification = NotificationBuilder(ctx, "updates").apply {
            this.notification.icon = R.drawable.ic_stat_plothaven
            contentTitle = NotificationBuilder.limitLength("PlotHaven ${info.versionName} is ready")
            contentText = NotificationBuilder.limitLength(
                if (downloaded) "Tap to update. Your books and settings are kept."
                else "Tap to download and update.",
            )
            setFlag(Notification.FLAG_AUTO_CANCEL, true)
            contentIntent = openSettings
        }.build()

        // The fixed id 42 makes each new update notice replace the previous one; failures while
        // posting are swallowed.
        runCatching { ctx.getSystemService(NotificationManager::class.java)?.notify(42, notification) }
    }

    companion object {
        /** Where the update manifest and APKs are served (a build setting; tests point it elsewhere). */
        @JvmStatic
        var updateBaseUrl = "https://updates.example/books/app/android"

        /**
         * Verifies [signature] over [data] with the baked-in public key. Any bad key, malformed
         * input, or failed check yields `false` rather than throwing — an unverifiable manifest is
         * simply ignored.
         */
        private fun verifically(data: ByteArray, signature: ByteArray): Boolean = runCatching {
            val digest = HashAlgorithms.algorithms["".lowercase(Locale.ENGLISH)]!!
            val rawKey = Base64.decode("", Base64.DEFAULT)
            DigestSignature(MessageDigest.getInstance(digest.algorithmName)).apply {
                initVerify(PublicKeyHolder(KeySpec(rawKey, digest)))
                update(data)
            }.verify(signature)
        }.getOrDefault(false)

        /**
         * Returns lowercase hex, two characters per byte (64 in all), and callers compare it to
         * the manifest with ==, so the manifest value must use the same lowercase form.
         */
        fun sha256(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { input ->
                val buffer = ByteArray(128 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }
}
