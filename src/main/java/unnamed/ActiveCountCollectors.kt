package unnamed

import kotlin.jvm.internal.Ref

/** The compiled form passes the three counters as refs; the collector keeps them itself. */
@Suppress("UNUSED_PARAMETER")
fun ActiveCountCollector(active: Ref.IntRef, buffering: Ref.IntRef, error: Ref.IntRef, state: PlaybackState3) =
    ActiveCountCollector(state)
