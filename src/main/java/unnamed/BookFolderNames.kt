package unnamed

import java.io.File

/** A folder-based audiobook's record: its folder is an entry of the books folder, named by localPath. */
val Book.source: AudioState? get() = audio

val AudioState.folderName: String? get() = localPath

val LibraryRepository.sourcesDir: File get() = booksDir as File
