package unnamed

import android.graphics.Typeface
import androidx.emoji2.text.MetadataRepo
import java.nio.ByteBuffer

// The emoji metadata repo built from a downloaded font and its mapped file.
fun EmojiMetadata(typeface: Typeface, font: ByteBuffer): MetadataRepo = MetadataRepo.create(typeface, font)

// MetadataRepo.create parses the metadata table itself; the reader hands the file on positioned at its start.
object MetadataReader {
    @JvmStatic
    fun read(font: ByteBuffer): ByteBuffer = font.duplicate().also { it.rewind() }
}
