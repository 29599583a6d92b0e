package unnamed

/** A local book's upload to the server (stored as top.almedor.plothaven.data.books.UploadState). */
enum class BookStatus {
    NONE,
    UPLOADING,
    DONE,
    FAILED,
    UNSUPPORTED,
}
