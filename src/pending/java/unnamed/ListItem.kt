package unnamed

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.util.UUID

/** A back-stack entry: its destination, its arguments, an id unique on the stack and its lifecycle. */
open class ListItem @JvmOverloads constructor(
    @JvmField val destination: NavNode,
    private val args: Bundle? = null,
    @JvmField val id: String = UUID.randomUUID().toString(),
) : LifecycleOwner {
    @JvmField val observers = EntryObservers(this)

    /** The content key an animated host tells entries apart by: the id. */
    @JvmField val item: String = id

    override val lifecycle: Lifecycle get() = observers

    val key: String get() = id

    val info get() = destination.info

    /** A copy, so a screen cannot change the entry's own arguments. */
    fun arguments(): Bundle? = args?.let { Bundle(it) }

    override fun equals(other: Any?) = other is ListItem && other.id == id && other.destination == destination

    override fun hashCode() = 31 * id.hashCode() + destination.hashCode()
}

/** An entry's lifecycle, to which screens add and remove their observers. */
class EntryObservers(owner: LifecycleOwner) : LifecycleRegistry(owner) {
    fun add(observer: LifecycleObserver) = addObserver(observer)
}

/** Keeps [visible] to the entries started on screen: in on start, out on stop; under inspection always in. */
class Observer(private val inspecting: Boolean, private val visible: MutableList<Any?>, private val entry: ListItem) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (inspecting && !visible.contains(entry)) visible.add(entry)
        if (event == Lifecycle.Event.ON_START && !visible.contains(entry)) visible.add(entry)
        if (event == Lifecycle.Event.ON_STOP) visible.remove(entry)
    }
}
