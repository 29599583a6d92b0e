/*
 * Wraps the cursor's file as a success, or fails with the cursor's error when the file is null.
 */
package unnamed

class FileLoader : Fetcher {
    override suspend fun fetch(data: ChapterCursor): ResultWrapper<FileResult> {
        val file = data.file
        if (file == null) {
            return FailureResult(FileUnavailableError(data.error))
        }
        return SuccessResult(FileResult(file))
    }
}
