/*
 * Collects the host's event flow with one collector that is given three fresh integer refs, so it
 * can keep mutable counts across emissions.
 */
package unnamed

import kotlin.jvm.internal.Ref

internal class CollectLambda2 { private val host: PlaybackState3
    constructor(host: PlaybackState3) { this.host = host }

    suspend fun run() {
        val activeRef = Ref.IntRef()
        val stateRef = Ref.IntRef()
        val modeRef = Ref.IntRef()
        val flow = host.eventSource.events
        val collector = ActiveCountCollector(activeRef, stateRef, modeRef, host)
        flow.collect(collector)
    }
}
