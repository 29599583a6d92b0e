package unnamed

/** The slider's set-progress action: moves to the value (kept in range) and reports the end of the change. */
class SliderAction(private val state: SliderState, private val kind: Byte) : (Float) -> Boolean {
    override fun invoke(target: Float): Boolean {
        val start = (state.valueRange.start as Number).toFloat()
        val end = (state.valueRange.endInclusive as Number).toFloat()
        val value = target.coerceIn(start, end)
        if (value == state.rawOffset.getValue()) return false
        state.setValue(value)
        state.onValueChangeFinished?.invoke()
        return true
    }
}
