package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * [ScrollableState] that keeps an index and derives from it whether scrolling forward or
 * backward is possible.
 */
class ScrollableController(index: Int) : ScrollableState {


    private val index = Flags2(index)

    private var lastDelta = 0f
    private val lastIndex = Flags2(0)
    private val targetIndex = Flags2(0)

    internal val isAnimating: MutableState<Boolean> = mutableStateOf(false)
    private val mutex = EventBus()
    /**
     * Int.MAX_VALUE leaves no upper bound, so forward scrolling stays possible until this is
     * lowered.
     */
    internal val maxIndex = Flags2(Int.MAX_VALUE)


    /**
     * True while there is an in progress [scroll] call.
     */
    override val isScrollInProgress: Boolean
        get() = scrollable.isActive

    private val scrollable = GestureStateHolder(EventSink4(this, 9))

    /**
     * Observable state telling whether a forward scroll is possible.
     */
    val canScrollForwardState = RememberedState.derivedStateOf { getLastIndex(true) < maxIndex.value }

    /**
     * Observable state telling whether a backward scroll is possible.
     */
    private val canScrollBackwardState: Flow3<Boolean> = RememberedState.derivedStateOf { getLastIndex(true) > 0 }

    /**
     * Current value of [canScrollForwardState].
     */
    override val canScrollForward: Boolean
        get() = canScrollForwardState.value

    /**
     * Current value of [canScrollBackwardState].
     */
    override val canScrollBackward: Boolean
        get() = canScrollBackwardState.value




    override suspend fun scroll(
        scrollPriority: JobHandle,
        block: suspend Any.() -> Unit,
    ) {
        scrollable.runInScope(scrollPriority, block)
    }

    override fun dispatchRawDelta(delta: Float): Float = scrollable.mapFloat(delta)



    private fun getLastIndex(newIndex: Boolean = false): Int =
        if (newIndex) {
            (index.value + (-SignedOrbIndex(lastDelta)).toInt())
        } else {
            index.value
        }


    private companion object {
        /**
         * Only index and isAnimating are saved. Restore reads them by position, so the list order
         * here must match the indexes used in restore; lastDelta, lastIndex and targetIndex start
         * fresh.
         */
        private val scrollStateSaver: Transaction = Transaction(
            save = { state ->
                listOf(
                    state.index.value,
                    state.isAnimating.value
                )
            },
            restore = { value ->
                ScrollableController(value[0] as Int).apply {
                    isAnimating.value = value[1] as Boolean
                }
            },
        )
    }




}
