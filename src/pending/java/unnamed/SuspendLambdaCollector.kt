package unnamed

class SuspendLambdaCollector constructor(
    private val target: Any,
    private val index: Int,
    private val kind: Byte
) {
    // Kind 0 scrolls the screen to [index]; any other kind selects the loaded item at [index], if present.
    suspend fun invokeSuspend() {
        when (kind.toInt()) {
            0 -> {
                (target as ScrollingScreen).scrollState.scrollToIndex(index)
            }
            else -> {
                target as BubbleViewModel
                val source: BubbleNotification = target.notification
                val results = BubbleLoader.load(source)
                // An index past the loaded results leaves the selection unchanged instead of
                // throwing.
                val result = results.getOrNull(index) ?: return
                target.selected.setValue(result)
            }
        }
    }
}
