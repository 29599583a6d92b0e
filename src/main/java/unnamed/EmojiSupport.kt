package unnamed

import androidx.emoji2.text.EmojiCompat

/** emoji2's EmojiCompat as the text boundary helpers use it (load state 1 = loaded). */
class EmojiSupport(private val compat: EmojiCompat) {
    fun loadState(): Int = compat.loadState

    /** Start of the emoji covering offset, or -1. */
    fun emojiStart(text: CharSequence, offset: Int): Int = compat.getEmojiStart(text, offset)

    companion object {
        @JvmStatic fun isConfigured(): Boolean = EmojiCompat.isConfigured()

        @JvmStatic fun instance(): EmojiSupport = EmojiSupport(EmojiCompat.get())
    }
}
