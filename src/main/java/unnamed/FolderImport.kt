/*
 * Copies a folder's audio files into a temporary .part folder, hashing them as it goes. It then
 * either points the import at an existing book with that hash, or renames the folder into place
 * and builds an audiobook from the files' tags. Any failure removes the partial folder, the final
 * folder and the cover, and marks the import failed.
 */
package unnamed

import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale

/**
 * A picked folder of audio tracks becomes one audiobook (MainActionInvoker kind 5): its tracks, in name order, are
 * copied into a folder of the books folder, as a downloaded folder audiobook is kept (AudioInfo.folderBased, one
 * AudioTrack a file). The import's row goes through the same steps as a file's.
 */
@Suppress("UNCHECKED_CAST")
suspend fun LibraryRepository.importFolder(folder: DocumentFile, importId: String, name: String) {
    val booksDir = booksDir as File
    val newId = java.util.UUID.randomUUID().toString()
    val partial = File(booksDir, "$newId.part")
    val target = File(booksDir, newId)
    try {
        // Sorting by name fixes the track order and therefore each track's start time.
        val files = folder.listFiles()
            .filter { it.isFile && (it.name ?: "").substringAfterLast('.', "").lowercase(Locale.ROOT) in BookFormat.audioExtensions }
            .sortedBy { it.name }
        if (files.isEmpty()) throw IOException("This folder has no audio files.")
        partial.mkdirs()
        val app = app as android.content.Context
        // The folder hash is a digest of each file's own hash, taken in name order. The same files
        // in the same order therefore give the same hash.
        val digest = MessageDigest.getInstance("SHA-256")
        val copied = files.map { picked ->
            val file = File(partial, picked.name!!)
            val input = app.contentResolver.openInputStream(picked.uri) ?: throw IOException("That file couldn't be opened.")
            input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
            digest.update(LibraryRepository.sha256(file).toByteArray())
            file
        }
        val hash = digest.digest().joinToString("") { "%02x".format(it) }
        val duplicate = store.state.value.books.firstOrNull { it.contentHash == hash }
        // Finding a book with this hash throws the copy away and updates the import row with the
        // existing book.
        if (duplicate != null) {
            partial.deleteRecursively()
            updateImport(importId, TrackTransform(duplicate, 2) as (ImportItem) -> ImportItem)
            return
        }
        // renameTo returns false rather than throwing, so a failed move is raised here and handled
        // by the cleanup below.
        if (!partial.renameTo(target)) throw IllegalStateException("Couldn't save the file.")
        updateImport(importId, ImportStepEdit(23))
        val saved = copied.map { File(target, it.name) }
        var startMs = 0L
        val tags = saved.map { readAudioTags(it) }
        // Each track starts where the previous one ended. Durations of 60000 and 90000 give starts
        // of 0 and 60000, and startMs ends at 150000, the total passed to AudioInfo.
        val tracks = saved.mapIndexed { i, file ->
            AudioTrack(tags[i].title ?: file.nameWithoutExtension, file.name, tags[i].durationMs, startMs, file.length())
                .also { startMs += it.durationMs }
        }
        val cover = tags.firstNotNullOfOrNull { it.cover }
        // A failed cover write only leaves hasCover false; the import goes on.
        val hasCover = cover != null && runCatching { File(coversDir as File, "$newId.jpg").writeBytes(cover) }.isSuccess
        // tags has one entry per copied file, and the file list was checked to be non-empty, so
        // first() has an element.
        val first = tags.first()
        val info = AudioInfo(startMs, true, emptyList(), tracks, first.narrator, saved.first().extension.lowercase(Locale.ROOT))
        val book = Book(
            id = newId,
            fileName = newId,
            format = BookFormat.AUDIO,
            title = first.album ?: name,
            authors = listOfNotNull(first.author),
            sizeBytes = saved.sumOf { it.length() },
            hasCover = hasCover,
            addedAt = System.currentTimeMillis(),
            contentHash = hash,
            audio = AudioState(info = info, localPath = newId),
        )
        store.update(TrackTransform(book, 3))
        updateImport(importId, ImportOutcomeEdit(book, null, newId, 10))
        (onLibraryChanged as () -> Unit).invoke()
    } catch (e: Throwable) {
        android.util.Log.w("PlotHaven", "Import failed for $name", e)
        partial.deleteRecursively()
        target.deleteRecursively()
        File(coversDir as File, "$newId.jpg").delete()
        updateImport(importId, ImportFailureEdit(e, 2))
    }
}
