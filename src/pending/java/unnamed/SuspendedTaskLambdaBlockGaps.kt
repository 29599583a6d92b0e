package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The file's IO-side release, run on the IO dispatcher. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun FileWriteTask(file: FileResult, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = { file.close() }

