/*
 * Opens a file as a zip archive and wraps the ZipFile, together with its file, in a success
 * result. The code byte picks how failures are grouped: 0 gives ArchiveOpenError causes, and any
 * other value separates format errors from read errors.
 */
package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.zip.ZipException
import java.util.zip.ZipFile

internal suspend fun zipOpen(
    code: Byte,
    file: File
): ResultWrapper<*> = when (code.toInt()) {
    0 ->
        try {
            SuccessResult(ClosableHolder(ZipFile(file), file))
        } catch (e: FileNotFoundException) {
            FailureResult(ArchiveOpenError(AccessFailure(FileSystemFailure(e))))
        } catch (e: ZipException) {
            FailureResult(ArchiveOpenError(ExceptionWrapper(e)))
        } catch (e: SecurityException) {
            FailureResult(ArchiveOpenError(AccessFailure(FileSystemFailure(e))))
        } catch (e: IOException) {
            FailureResult(ArchiveOpenError(AccessFailure(FileSystemFailure(e))))
        }
    else ->
        try {
            SuccessResult(ClosableHolder(ZipFile(file), file))
        } catch (_: ZipException) {
            FailureResult(ArchiveFormatError.instance)
        } catch (e: SecurityException) {
            FailureResult(ArchiveReadError(AccessFailure(FileSystemFailure(e))))
        } catch (e: IOException) {
            FailureResult(ArchiveReadError(AccessFailure(FileSystemFailure(e))))
        }
}
