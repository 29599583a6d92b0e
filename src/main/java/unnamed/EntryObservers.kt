package unnamed

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/** A back-stack entry's lifecycle, to which screens add and remove their observers. */
class EntryObservers(owner: LifecycleOwner) : LifecycleRegistry(owner) {
    fun add(observer: LifecycleObserver) = addObserver(observer)
}
