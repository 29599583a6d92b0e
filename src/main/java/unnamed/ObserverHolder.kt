package unnamed

import androidx.compose.runtime.RememberObserver

/** Wraps a remembered observer so the same observer can be queued by identity of its slot. */
class ObserverHolder(@JvmField val observer: RememberObserver)
