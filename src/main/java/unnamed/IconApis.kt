package unnamed

import android.graphics.drawable.Icon
import android.net.Uri

// The platform Icon calls IconCompat.toIcon makes by API level.

object IconApi28 {
    @JvmStatic
    fun resPackageOf(icon: Any): String? = (icon as Icon).resPackage
}

object IconApi30 {
    @JvmStatic
    fun adaptiveFromUri(uri: Uri): Icon = Icon.createWithAdaptiveBitmapContentUri(uri)
}

object IconErrors {
    /** An adaptive-bitmap URI icon before API 30 needs a Context to open its stream. */
    @JvmStatic
    fun missingContext(uri: Uri, message: String): Nothing = throw IllegalArgumentException(message + uri)
}
