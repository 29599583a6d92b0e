package unnamed

import java.util.Locale

/** Serialized by name as top.almedor.plothaven.data.books.BookFormat. */
enum class BookFormat {
    EPUB,
    PDF,
    CBZ,
    CBR,
    CB7,
    CBT,
    AUDIO,
    OTHER;

    companion object {
        /** File extensions read as audiobooks, lower case and without the dot. */
        val audioExtensions: Set<String> = setOf("mp3", "m4a", "m4b", "aac", "ogg", "opus", "flac", "wav")

        /** Audio the server accepts in a folder upload. */
        val UPLOADABLE_AUDIO_EXT: Set<String> = setOf("mp3", "m4a", "m4b", "flac", "ogg", "opus")

        /** The comic archive format for an extension without its dot ("cbz", "zip"...), else null. */
        fun fromExtension(ext: String?): BookFormat? = when (ext?.lowercase(Locale.ROOT)) {
            "cb7", "7z" -> CB7
            "cbr", "rar" -> CBR
            "cbt", "tar" -> CBT
            "cbz", "zip" -> CBZ
            else -> null
        }
    }
}
