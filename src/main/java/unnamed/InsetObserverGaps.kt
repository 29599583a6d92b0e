/*
 * Carries window insets to an InsetRange. InsetValue merges insets by union, InsetLayers groups a
 * base and three optional layers published through the volatile InsetsSource, and InsetObservable
 * runs registered callbacks. An ObserverLambda registered there copies a fixed value into the
 * range once.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.union
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

// SwitchLambda2 case 18: a range observes the union of the inset layers its sides select.

class InsetRange(@JvmField val source: Any?) {
    @JvmField var value: Any? = null
}

class Container2(@JvmField val sides: InsetSides)

/** Bit 1 selects the primary layer, 2 the secondary, 4 the tertiary. */
class InsetSides(private val bits: Int) {
    fun flags(): Int = bits
}

class InsetValue(@JvmField val insets: WindowInsets) {
    /**
     * A null other returns this object unchanged. Otherwise a new value is made whose insets are
     * the Compose union, which takes the larger inset on each side.
     */
    fun combine(other: InsetValue?): InsetValue = if (other == null) this else InsetValue(insets.union(other.insets))
}

class InsetLayers(
    @JvmField val base: InsetValue?,
    @JvmField val primary: InsetValue?,
    @JvmField val secondary: InsetValue?,
    @JvmField val tertiary: InsetValue?,
)

class InsetsSource {
    /**
     * Volatile so a reader on another thread sees the latest published layers; it stays null until
     * something assigns it.
     */
    @Volatile @JvmField var layers: InsetLayers? = null

    fun current(): InsetLayers? = layers
}

class InsetObservable {
    /**
     * Copy-on-write lets an observer close its own handle while notifyObservers is looping. The
     * loop keeps going over the list as it was when the loop started.
     */
    private val observers = CopyOnWriteArrayList<() -> Unit>()

    fun observe(observer: () -> Unit): AutoCloseable {
        observers.add(observer)
        // Closing removes one matching entry, so an observer added twice needs two closes.
        return AutoCloseable { observers.remove(observer) }
    }

    fun notifyObservers() = observers.forEach { it() }
}

class ObserverSlot(@JvmField val source: InsetObservable) {
    /**
     * Stays null until a handle from observe is stored here to end the subscription later.
     */
    @JvmField var handle: AutoCloseable? = null
}

/** Kind 10: publishes the combined insets to the range on the first notification only. */
class ObserverLambda(
    @JvmField val fired: Ref.BooleanRef,
    @JvmField val range: InsetRange,
    @JvmField val value: Any?,
    @JvmField val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            // The fired flag may be shared, so after any lambda holding it runs, later calls do
            // nothing. Any kind other than 10 throws.
            10 -> if (!fired.element) {
                fired.element = true
                range.value = value
            }
            else -> throw IllegalStateException("ObserverLambda kind $kind")
        }
    }
}
