package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** One tap gesture: waits for the press, runs the press task and reports the release position. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun TaskRunnerLambda(
    scope: CoroutineScope,
    pressTask: SyncTask?,
    onResult: (ColorValue) -> Unit,
    settings: SettingsProvider,
    completion: Continuation<*>?,
): suspend AwaitPointerEventScope.() -> Unit = { with(TaskRunnerLambda()) { runMode1(scope, pressTask, onResult, settings) } }
