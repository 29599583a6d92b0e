package unnamed

/** A bottom sheet's resting state (hidden, partly or fully expanded), as the sheet code names it. */
typealias Phase = androidx.compose.material3.SheetValue

/** How a repeated animation starts each new cycle (restart or reverse). */
typealias RepeatMode = androidx.compose.animation.core.RepeatMode

/** The drag state's veto on a move to a value. */
val <T> AnchoredDraggableState<T>.confirmChange: (T) -> Boolean get() = confirmValueChange

/** The drag state's settled value as a readable state. */
val <T> AnchoredDraggableState<T>.currentPhase: androidx.compose.runtime.State<T>
    get() = object : androidx.compose.runtime.State<T> {
        override val value: T get() = currentValue
    }

/** A sheet move launched by the sheet's actions: code 3 hides the sheet, 4 expands it, any other code shows it. */
class SheetMoveTask(val sheet: Widget, val completion: Any?, val code: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = when (code) {
        3 -> sheet.hide()
        4 -> sheet.expand()
        else -> sheet.show()
    }
}

/** [SheetMoveTask] under the name the sheet's actions call. */
fun Task(sheet: Widget, completion: Any?, code: Int): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    SheetMoveTask(sheet, completion, code)

/** Runs [onDone] when a hide has finished and left the sheet hidden. */
class CompletionCallback(val sheet: Widget, val onDone: kotlin.jvm.functions.Function0<*>, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!sheet.isVisible) onDone.invoke()
    }
}
