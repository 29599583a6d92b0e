/*
 * Runs each step in order, passing sound and wait steps to the controller together with the step's
 * position.
 */
package unnamed

suspend fun TransactionScope.stepSequence(
    steps: Array<StepKind>,
    controller: Releasable,
    sink: StepSink,
) {
    var index = 0
    for (step in steps) {
        // SPEAK maps to 0 and does nothing, but index still advances for it, so index always
        // equals the step's position in steps.
        when (when (step) {
            StepKind.SPEAK -> 0
            StepKind.PLAY_SOUND -> 1
            StepKind.WAIT -> 2
        }) {
            0 -> {}
            1 -> controller.playStep(sink, index)
            2 -> controller.waitStep(sink, index)
        }
        index++
    }
}
