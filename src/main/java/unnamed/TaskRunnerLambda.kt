/*
 * Pointer-gesture routines that run inside an AwaitPointerEventScope. runMode0 waits for a first
 * down in the Initial pass, even one already consumed, and hands it to GestureHandling.handleDown.
 * runMode1 starts an end task, consumes the down and chains a start task unless pressTask is the
 * no-op handler. On release or cancellation it chains a matching end task, and it reports the up
 * position through onResult only on release.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass as EventPass
import androidx.compose.ui.input.pointer.AwaitPointerEventScope as CoroutineScopeRef
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class TaskRunnerLambda() {

    suspend fun CoroutineScopeRef.runMode0(colorProvider: BackgroundColorProvider, resources: ResourceSource, action: (Any?, Any?) -> Any?, onFinish: () -> Any?, colorState: (Any?) -> Any?) {
        val newCoroutineRef = awaitFirstDown(false, EventPass.Initial)
        GestureHandling.handleDown(this, newCoroutineRef, colorProvider, resources, action, onFinish, colorState)
    }

    suspend fun CoroutineScopeRef.runMode1(scope: CoroutineScope, pressTask: SyncTask?, onResult: (ColorValue) -> Unit, settings: SettingsProvider) {
        // Because of UNDISPATCHED, this task runs at once on the current thread until it first
        // suspends, before any down is awaited, and each later task is chained after it.
        val started = scope.launch(start = CoroutineStart.UNDISPATCHED, block = PressEndLambda(settings, null, 2))
        val workerRef = awaitFirstDown()
        workerRef.consume()
        if (pressTask !== GestureUtils.noPressHandler) {
            GestureUtils.launchAfter(scope, started, PressStartLambda(pressTask, settings, workerRef, null, 24))
        }
        val colorRef = waitForUpOrCancellation(EventPass.Main)
        // waitForUpOrCancellation returns null when the gesture is cancelled, so no position is
        // reported in that case.
        if (colorRef == null) {
            GestureUtils.launchAfter(scope, started, PressEndLambda(settings, null, 0))
        } else {
            colorRef.consume()
            GestureUtils.launchAfter(scope, started, PressEndLambda(settings, null, 1))
            onResult(ColorValue(colorRef.position))
        }
    }
}
