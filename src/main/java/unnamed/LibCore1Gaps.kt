package unnamed

/**
 * DrawScope2's draw context called as a function. Without it kotlinc 2.2 crashes on
 * DispatchFunction1's `rb.drawContext()` (property+invoke against DrawScope.drawContext()).
 */
class DrawCallContext(private val params: DrawParamsView) {
    fun canvas(): CanvasRecord = params.canvas
}

fun DrawScope2.drawContext(): DrawCallContext = DrawCallContext(drawContext)
