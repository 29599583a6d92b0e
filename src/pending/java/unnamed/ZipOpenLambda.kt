package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.zip.ZipException
import java.util.zip.ZipFile

internal suspend fun zipOpen(
    code: Byte,
    file: File
): ResultWrapper = when (code.toInt()) {
    0 ->
        try {
            SuccessResult(ClosableHolder(ZipFile(file), file))
        } catch (e: FileNotFoundException) {
            ErrorResult(ArchiveOpenError(AccessFailure(FileSystemFailure(e))))
        } catch (e: ZipException) {
            ErrorResult(ArchiveOpenError(ExceptionWrapper(e)))
        } catch (e: SecurityException) {
            ErrorResult(ArchiveOpenError(AccessFailure(FileSystemFailure(e))))
        } catch (e: IOException) {
            // Must stay after the ZipException and FileNotFoundException catches, since both
            // subclass IOException.
            ErrorResult(ArchiveOpenError(AccessFailure(FileSystemFailure(e))))
        }
    else ->
        try {
            SuccessResult(ClosableHolder(ZipFile(file), file))
        } catch (_: ZipException) {
            ErrorResult(ArchiveFormatError.instance)
        } catch (e: SecurityException) {
            ErrorResult(ArchiveReadError(AccessFailure(FileSystemFailure(e))))
        } catch (e: IOException) {
            ErrorResult(ArchiveReadError(AccessFailure(FileSystemFailure(e))))
        }
}
