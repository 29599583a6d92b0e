package unnamed

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream
import java.nio.ByteOrder

/** EXIF tags of an image stream, read through androidx ExifInterface. */
class ExifReader(stream: InputStream) {
    private val exif = ExifInterface(stream)

    // ExifInterface decodes tag values itself; the order is only passed back to intValue.
    val byteOrder: ByteOrder = ByteOrder.BIG_ENDIAN

    fun getAttribute(tag: String): Attribute? = exif.getAttribute(tag)?.let { Attribute(it) }

    class Attribute(val value: String) {
        /** The value as an int; throws NumberFormatException when it is not one. */
        fun intValue(byteOrder: ByteOrder): Int = value.trim().toInt()
    }
}
