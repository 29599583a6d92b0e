package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The archive opener's names for the ZIP container types and errors the toolkit already has.

/** An opened archive together with the format it was opened as. */
class Output(val format: ExportFormat, val container: ChapterSource2) : ProcessInput

typealias Data = ChapterSource2

/** A readable that may name its source (a local file is opened directly). */
typealias RequestInfo = StepProvider

typealias ConvertError = NamedNode

typealias CheckError = NamedNode

/** The opener does not handle this format. */
class FormatUnsupportedError(message: String, cause: TreeNode?) : NamedNode(message, cause)

/** Not recognized as an archive: the ZIP opener's format error. */
typealias Empty = ArchiveFormatError

val ArchiveFormatError.Companion.DEFAULT: ArchiveFormatError get() = ArchiveFormatError.instance

/** Opening a local ZIP file on the caller's dispatcher (code 0: open, else: sniff). */
fun ZipOpenLambda(file: File, unused: Any?, code: Int): suspend CoroutineScope.() -> ResultWrapper<*> =
    { zipOpen(code.toByte(), file) }

/** The ZIP opener for a resource that is no local file: its bytes are copied to a temporary file, which is opened as ZIP. */
class ControllerListener(val kind: Byte) {
    suspend fun convert(format: ExportFormat, source: ActionRunner): ResultWrapper<*> =
        if (!format.specifications.contains(StrategyInstance.ZIP)) FailureResult(FormatUnsupportedError("Format not supported.", null))
        else openCopy(source, 0)

    suspend fun check(source: ActionRunner): ResultWrapper<*> = openCopy(source, 1)

    private suspend fun openCopy(source: ActionRunner, code: Int): ResultWrapper<*> = withContext(Dispatchers.IO) {
        when (val bytes = source.read(null)) {
            is SuccessResult -> {
                val file = File.createTempFile("archive", ".zip")
                file.deleteOnExit()
                val result = try {
                    file.writeBytes(bytes.value as ByteArray)
                    zipOpen(code.toByte(), file)
                } catch (e: Throwable) {
                    file.delete()
                    throw e
                }
                // An opened archive keeps reading its copy, which stays until exit.
                if (result is FailureResult) file.delete()
                result
            }
            is FailureResult -> FailureResult(bytes.error)
        }
    }
}
