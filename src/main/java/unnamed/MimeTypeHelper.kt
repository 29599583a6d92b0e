/*
 * Classifies a MIME type string as video, image or audio through Media3's MimeTypes checks.
 */
package unnamed

import androidx.media3.common.MimeTypes

object MimeTypeHelper {
    @JvmStatic fun isVideo(mimeType: String?): Boolean = MimeTypes.isVideo(mimeType)
    @JvmStatic fun isImage(mimeType: String?): Boolean = MimeTypes.isImage(mimeType)
    @JvmStatic fun isAudio(mimeType: String?): Boolean = MimeTypes.isAudio(mimeType)
}
