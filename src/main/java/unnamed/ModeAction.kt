/*
 * Wraps one of two drag-state actions on a Widget as a no-argument function, with invoke choosing
 * between them by the mode byte. Mode 0 asks confirmChange whether Hidden is allowed. If it is,
 * mode 0 launches a Task in scope and attaches a CompletionCallback that carries onDone. Mode 1
 * reads the current phase and either calls onDone at once or launches one of two Tasks.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ModeAction private constructor(
    @JvmField val mode: Byte,
    @JvmField val holder: Widget,
    @JvmField val onDone: Function0<*>,
    @JvmField val scope: CoroutineScope,
) : Function0<Unit> {
    /**
     * The two public constructors differ only in parameter order. With scope last, mode is 1, and
     * with onDone last, mode is 0.
     */
    constructor(
        holder: Widget,
        onDone: Function0<*>,
        scope: CoroutineScope,
    ) : this(
        mode = 1,
        holder = holder,
        onDone = onDone,
        scope = scope,
    )

    constructor(
        holder: Widget,
        scope: CoroutineScope,
        onDone: Function0<*>,
    ) : this(
        mode = 0,
        holder = holder,
        onDone = onDone,
        scope = scope,
    )

    /**
     * Mode 0 requests the hidden phase and calls back on completion; other modes act on the current phase.
     */
    override fun invoke() {
        when (mode.toInt()) {
            0 -> {
                // If confirmChange returns false, nothing is launched and onDone is not called.
                if (holder.draggableState.confirmChange.invoke(Phase.Hidden) as Boolean) {
                    val action = Task(holder, null, 3)
                    scope.launch(block = action)
                        .invokeOnCompletion(
                            CompletionCallback(holder, onDone, 0),
                        )
                }
            }

            else -> {
                when ((holder.draggableState.currentPhase.value as Phase).ordinal) {
                    1 -> {
                        onDone.invoke()
                    }

                    2 -> {
                        scope.launch(block = Task(holder, null, 4))
                    }

                    else -> {
                        scope.launch(block = Task(holder, null, 5))
                    }
                }
            }
        }
    }
}
