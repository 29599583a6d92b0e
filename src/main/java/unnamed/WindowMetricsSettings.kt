package unnamed

/** Which window metrics the window-size reader asks for: the current window or the largest one. */
class WindowMetricsSettings(val mode: Int) {
    companion object {
        const val MODE_CURRENT = 0
        const val MODE_MAXIMUM = 1

        @JvmField
        val instance = WindowMetricsSettings(MODE_CURRENT)
    }
}
