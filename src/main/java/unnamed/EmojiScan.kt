package unnamed

import androidx.emoji2.text.EmojiCompat

// emoji2's emoji lookup under the names the grapheme boundary helper uses: its processor scan for
// the emoji around an offset is EmojiCompat.getEmojiEnd.

typealias EmojiSpanType = androidx.emoji2.text.EmojiSpan

/** The end of the emoji covering [offset], or -1 when none does. */
class EmojiEndCallback(@JvmField val offset: Int) {
    @JvmField
    var endIndex: Int = -1
}

class EmojiMetadataView {
    val processor: EmojiScanner get() = EmojiScanner
}

val EmojiSupport.metadata: EmojiMetadataView get() = EmojiMetadataView()

object EmojiScanner {
    /** Fills the end callback from EmojiCompat (which scans the same neighbourhood) and returns it. */
    @JvmStatic
    fun scan(text: CharSequence, start: Int, end: Int, maxEmojis: Int, replaceAll: Boolean, callback: Any): Any {
        if (callback is EmojiEndCallback) callback.endIndex = EmojiCompat.get().getEmojiEnd(text, callback.offset)
        return callback
    }
}
