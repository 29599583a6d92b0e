/*
 * Installs, checks and loads extension APKs kept in the app's private extensions folder.
 * installExtension screens an incoming APK for the required feature, a trusted signature and the
 * same key as any installed copy. It then moves the APK into place through a temp file and hands
 * it to loadExtension. loadExtension reads the manifest metadata, checks the key again, works out
 * a content rating and creates the declared sources through a class loader made for that APK.
 * Rejections come back as ExtensionLoadError values; only IO errors from the copy propagate.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import dalvik.system.DelegateLastClassLoader
import eu.kanade.tachiyomi.source.Source
import eu.kanade.tachiyomi.source.SourceFactory
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import top.almedor.plothaven.PlotHavenApp

class ExtensionLoader(
  private val context: PlotHavenApp,
  private val trustedSignatures: TrustedSignatures,
) {
  private val extensionsDir: File = File(context.filesDir, "extensions").apply { mkdirs() }

  /**
   * Every rejection before the copy returns without writing to extensionsDir.
   */
  @Throws(IOException::class)
  fun installExtension(apkFile: File): ExtensionLoadResult {
    val packageInfo =
      getPackageInfo(apkFile)
        ?: return ExtensionLoadError(apkFile.name, "Not a readable Android package")

    // reqFeatures is null when the manifest declares no uses-feature, hence orEmpty.
    if (!packageInfo.reqFeatures.orEmpty().any { it.name == "tachiyomi.extension" }) {
      return ExtensionLoadError(packageInfo.packageName, "Not a PlotHaven-compatible extension")
    }

    val signature =
      getSignatureHash(packageInfo)
        ?: return ExtensionLoadError(packageInfo.packageName, "Package is not signed")

    if (signature !in trustedSignatures() as Set<*>) {
      return ExtensionLoadError(packageInfo.packageName, "Signed by an untrusted key")
    }

    // An update is accepted only if the stored copy has the same signature hash; an unreadable or
    // unsigned stored copy does not block replacement.
    val targetFile = File(extensionsDir, "${packageInfo.packageName}.apk")
    if (targetFile.exists()) {
      val existingSignature = getPackageInfo(targetFile)?.let(::getSignatureHash)
      if (existingSignature != null && existingSignature != signature) {
        return ExtensionLoadError(packageInfo.packageName, "Update is signed by a different key")
      }
    }

    // Writing beside the target and then renaming keeps a half-copied APK from ever sitting at the
    // target path; a leftover temp file is removed first.
    val tempFile = File(extensionsDir, "${packageInfo.packageName}.apk.tmp").apply {
      delete()
    }
    apkFile.copyTo(tempFile, overwrite = true)
    // Recent Android versions refuse to load code from writable files, so the file is locked
    // before it becomes the target.
    tempFile.setReadOnly()

    // If the rename fails, the read-only target is made writable, deleted, and the rename is tried
    // once more.
    if (!tempFile.renameTo(targetFile)) {
      targetFile.setWritable(true)
      targetFile.delete()
      if (!tempFile.renameTo(targetFile)) {
        return ExtensionLoadError(
          packageInfo.packageName,
          "Could not replace the installed version",
        )
      }
    }

    // An APK that passes these checks but fails loading, for example with an unsupported library
    // version, stays installed and is reported as an error.
    return loadExtension(targetFile)
  }

  fun loadExtension(apkFile: File): ExtensionLoadResult {
    val packageInfo =
      getPackageInfo(apkFile)
        ?: return ExtensionLoadError(apkFile.nameWithoutExtension, "Unreadable package")
    val packageName = packageInfo.packageName
    val metadata = packageInfo.applicationInfo?.metaData
      ?: return ExtensionLoadError(packageName, "Missing extension metadata")

    val versionName = packageInfo.versionName
      ?: return ExtensionLoadError(packageName, "Missing version")
    // Prefers the extensionLib metadata; otherwise takes versionName up to its last dot, so 1.4.12
    // gives 1.4 (accepted) and 1.5.3 gives 1.5 (rejected).
    val libVersion =
      metadata.get("tachiyomix.extensionLib")
        ?.toString()
        ?.toDoubleOrNull()
        ?: versionName.substringBeforeLast('.').toDoubleOrNull()
    if (libVersion == null || libVersion !in SUPPORTED_LIB_VERSIONS) {
      return ExtensionLoadError(
        packageName,
        "Needs a newer PlotHaven (extension library $libVersion)",
      )
    }

    val signature =
      getSignatureHash(packageInfo)
        ?: return ExtensionLoadError(packageName, "Package is not signed")

    // Repeated here because getAvailableExtensions loads stored files without going through
    // installExtension.
    if (signature !in trustedSignatures() as Set<*>) {
      return ExtensionLoadError(packageName, "Signed by an untrusted key")
    }

    // A known contentWarning value wins; any other value falls back to the older nsfw flag, where
    // only the string 1 means NSFW.
    val contentRating =
      when (metadata.get("tachiyomix.contentWarning")?.toString()?.lowercase(Locale.ROOT)) {
        "1", "mixed" -> ContentRating.MIXED
        "2", "nsfw" -> ContentRating.NSFW
        "0", "safe" -> ContentRating.SAFE
        else ->
          if (metadata.get("tachiyomi.extension.nsfw")?.toString() == "1") {
            ContentRating.NSFW
          } else {
            ContentRating.SAFE
          }
      }

    val className =
      metadata.getString("tachiyomi.extension.class")
        ?.takeIf { it.isNotBlank() }
        ?: return ExtensionLoadError(packageName, "Missing source class")

    return try {
      apkFile.setReadOnly()
      val classLoader = createClassLoader(context, apkFile)
      val sources =
        className.split(';')
          .map { rawClassName ->
            val resolvedClassName =
              rawClassName.trim().let { name ->
                if (name.startsWith('.')) packageName + name else name
              }

            // Loads the class without running static initializers and needs a no-argument
            // constructor; a SourceFactory can add several sources, all flattened into one list.
            when (val instance = Class.forName(resolvedClassName, false, classLoader).getDeclaredConstructor().newInstance()) {
              is Source -> listOf(instance)
              is SourceFactory -> instance.createSources()
              else -> error("Unknown source type ${instance.javaClass.name}")
            }
          }
          .flatten()

      // The app-label fallback depends on the source paths set in getPackageInfo.
      val displayName =
        metadata.getString("tachiyomix.name")
          ?: packageInfo.applicationInfo?.loadLabel(context.packageManager)?.toString()
          ?: packageName

      ExtensionLoadSuccess(
        ExtensionMetadata(
          packageName = packageName,
          displayName = displayName.removePrefix("Tachiyomi: "),
          versionCode =
            if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode
            else packageInfo.versionCode.toLong(),
          versionName = versionName,
          libVersion = libVersion,
          contentRating = contentRating,
          signature = signature,
          sources = sources,
        )
      )
    } catch (t: Throwable) {
      // Catching Throwable also turns linkage errors from incompatible classes into an error
      // result.
      ExtensionLoadError(packageName, t.message ?: t.javaClass.simpleName)
    }
  }

  /**
   * listFiles gives null for an unreadable folder; sorting fixes the order, and one bad file
   * yields only its own error entry.
   */
  fun getAvailableExtensions(): List<ExtensionLoadResult> =
    extensionsDir
      .listFiles(ExtensionFileFilter)
      .orEmpty()
      .sortedBy { it.name }
      .map(::loadExtension)

  @Suppress("DEPRECATION")
  private fun getPackageInfo(apkFile: File): PackageInfo? {
    val flags =
      (if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES) or
      PackageManager.GET_META_DATA or
      PackageManager.GET_CONFIGURATIONS
    val packageInfo =
      context.packageManager.getPackageArchiveInfo(apkFile.absolutePath, flags) ?: return null

    // Package info read from an archive lacks source paths, so they are pointed at the APK to let
    // resources such as the label load.
    packageInfo.applicationInfo?.apply {
      sourceDir = apkFile.absolutePath
      publicSourceDir = apkFile.absolutePath
    }

    return packageInfo
  }

  private fun createClassLoader(
    context: Context,
    apkFile: File,
  ): ClassLoader {
    val parent = context.classLoader
    // From API 27 the loader searches the APK before the app's loader, so classes bundled in the
    // extension take priority.
    return if (Build.VERSION.SDK_INT >= 27) {
      @Suppress("DEPRECATION")
      DelegateLastClassLoader(apkFile.absolutePath, null, parent)
    } else {
      LegacyPathClassLoader(parent, apkFile.absolutePath)
    }
  }

  companion object {
    private val SUPPORTED_LIB_VERSIONS = listOf(1.4, 1.6)

    @Suppress("DEPRECATION")
    private fun getSignatureHash(packageInfo: PackageInfo): String? {
      // Several signers use the content signers, otherwise the certificate history; older releases
      // read the signatures array.
      val signatures =
        if (Build.VERSION.SDK_INT >= 28) {
          val signingInfo = packageInfo.signingInfo
          if (signingInfo?.hasMultipleSigners() == true) {
            signingInfo.apkContentsSigners
          } else {
            signingInfo?.signingCertificateHistory
          }
        } else {
          packageInfo.signatures
        } ?: return null

      // Hashes only the last certificate into 64 lowercase hex characters; an empty array counts
      // as unsigned.
      val signature = signatures.lastOrNull() ?: return null
      return MessageDigest.getInstance("SHA-256")
        .digest(signature.toByteArray())
        .joinToString(separator = "") { byte -> "%02x".format(byte) }
    }
  }
}
