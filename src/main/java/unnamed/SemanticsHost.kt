package unnamed

// The accessibility delegate's semantics change check, posted after a layout: it measures the
// root first so the semantics tree is current, then diffs it.
abstract class SemanticsHost(@JvmField val view: MeasureRoot) {
    @JvmField var checkingForSemanticsChanges: Boolean = false
    /** Wakes the bounds update loop after a layout change (Compose's boundsUpdateChannel). */
    @JvmField val boundsUpdateChannel = kotlinx.coroutines.channels.Channel<HostElement>(kotlinx.coroutines.channels.Channel.CONFLATED)

    abstract fun checkForSemanticsChanges()
}

fun interface MeasureRoot {
    fun measureAndLayout(sendPointerUpdate: Boolean)
}
