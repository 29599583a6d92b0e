package unnamed

import androidx.collection.MutableObjectList
import androidx.compose.runtime.RememberObserver

/** A remembered observer that owns further remembered holders (a paused sub-composition). */
interface NestedObserverScope : RememberObserver {
    val children: MutableObjectList<ObserverHolder>
}
