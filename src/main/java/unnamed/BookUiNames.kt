package unnamed

/** The book model and its fields as the details screen names them. */
typealias BookUiModel = Book
typealias UploadState = BookStatus

val Book.pageCount: Int? get() = pages
val Book.publishedDate: String? get() = published
val Book.languageTag: String? get() = language
val Book.fileSize: Long get() = sizeBytes
val Book.seriesLength: Int? get() = seriesTotal

/** A book has its file on this device when it has a file name; else it lives on the account only. */
fun Book.isDownloaded(): Boolean = hasFileName

val BookFormat.label: String get() = name
