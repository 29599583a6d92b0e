/*
 * Reads a content provider's XML paths meta-data into a map from root name to canonical directory,
 * and trims one trailing slash from a path. Resolving the provider needs its meta-data; each
 * recognised start tag that has a name then adds one root. Failures are only logged.
 */
package unnamed

/** A locator's content is its text (before, highlight and after). */
val Annotation2.content: Metadata get() = text

/**
 * FileProvider's path strategy (its getPathStrategy, b, and removeTrailingSlash, d): the roots
 * named in the provider's FILE_PROVIDER_PATHS meta-data, by name.
 */
object ProviderPaths {
    class PathStrategy(val authority: String, val roots: HashMap<String, java.io.File>)

    @JvmStatic
    fun b(context: android.content.Context, authority: String, flags: Int): PathStrategy {
        val roots = HashMap<String, java.io.File>()
        val pm = context.packageManager
        /**
         * GET_META_DATA is added to the caller's flags so the provider's meta-data is loaded for
         * loadXmlMetaData below. An unknown authority throws instead of giving an empty strategy.
         */
        val info = pm.resolveContentProvider(authority, android.content.pm.PackageManager.GET_META_DATA or flags)
            ?: throw IllegalArgumentException("Couldn't find meta-data for provider with authority $authority")
        val parser = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS")
            ?: throw IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data")
        while (true) {
            val type = parser.next()
            if (type == org.xmlpull.v1.XmlPullParser.END_DOCUMENT) break
            // Only start tags are read. The enclosing element's own tag matches no case below, so
            // its base is null and it adds nothing.
            if (type != org.xmlpull.v1.XmlPullParser.START_TAG) continue
            val name = parser.getAttributeValue(null, "name")
            val path = parser.getAttributeValue(null, "path")
            // Each external tag takes the first volume's directory, and it is null when there is
            // none.
            val base = when (parser.name) {
                "root-path" -> java.io.File("/")
                "files-path" -> context.filesDir
                "cache-path" -> context.cacheDir
                "external-path" -> android.os.Environment.getExternalStorageDirectory()
                "external-files-path" -> context.getExternalFilesDirs(null).firstOrNull()
                "external-cache-path" -> context.externalCacheDirs.firstOrNull()
                "external-media-path" -> context.externalMediaDirs.firstOrNull()
                else -> null
            }
            // A tag with no name, an unknown tag or a missing directory is skipped, and a repeated
            // name replaces the earlier root. For example, files-path with name "books" and path
            // "b" maps "books" to filesDir/b.
            if (base != null && name != null) {
                val root = if (path != null) java.io.File(base, path) else base
                roots[name] = root.canonicalFile
            }
        }
        return PathStrategy(authority, roots)
    }

    /**
     * Removes exactly one slash: "a/b/" gives "a/b", "a//" gives "a/" and "/" gives an empty
     * string.
     */
    @JvmStatic
    fun d(path: String): String = if (path.isNotEmpty() && path.endsWith("/")) path.substring(0, path.length - 1) else path
}

/** Logs a failure about [value] without throwing; the caller returns its own failure. */
fun Failures.report(value: Any?, prefix: String) {
    // The prefix and value are joined as strings, so a null value logs as "null".
    android.util.Log.w("PlotHaven", prefix + value)
}
