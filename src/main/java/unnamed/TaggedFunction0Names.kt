package unnamed

import androidx.collection.MutableObjectList
import androidx.compose.runtime.State
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.coroutines.CoroutineContext
import androidx.compose.ui.MotionDurationScale
import okhttp3.internal.ws.RealWebSocket

// The targets TaggedFunction0's kinds cast to. Only kind 18 (HttpFetcherFactory's disk cache) is built;
// the other kinds' targets hold just what their bodies read.

/** Compose's suspend-animation helpers; [durationScale] is the scale the context's MotionDurationScale gives (1 with none). */
object SuspendAnimation {
    fun durationScale(context: CoroutineContext): Float {
        val scale = context[MotionDurationScale]?.scaleFactor ?: 1f
        check(scale >= 0f) { "negative scale factor" }
        return scale
    }
}

class `in`(@JvmField val c: Any?)

class pd2(@JvmField val c: Any?)

class vf2(@JvmField val a: Checks) {
    interface Checks {
        fun j(): Boolean
        fun m(): Boolean
    }
}

class KTypeParameterBase(@JvmField val upperBounds: List<Any?>) {
    companion object {
        @JvmStatic fun a(parameter: KTypeParameterBase): List<Any?> = parameter.upperBounds
    }
}

/** A locale given by its language tag, resolved on first use. */
class nh2(languageTag: String) {
    @JvmField val b: Lazy<java.util.Locale> = lazy { java.util.Locale.forLanguageTag(languageTag) }
}

class r93(@JvmField val r: List<Any?>)

open class px {
    @JvmField var v = false
    open fun V0() {}
}

class xi2(@JvmField val O: Delegates, @JvmField val N: Chain) {
    class Pass {
        @JvmField var H = false
        @JvmField var B = false
    }

    class Delegates(@JvmField val p: Pass, @JvmField val q: Pass?)

    class Chain(@JvmField val f: px)
}

class o64

class jc3 {
    @JvmField var f = false
    @JvmField var b: MutableObjectList<Any?>? = null
    @JvmField var c: MutableObjectList<Any?>? = null
    @JvmField var d: MutableObjectList<Any?>? = null
    @JvmField var e: MutableObjectList<Any?>? = null

    companion object {
        /** The node's semantics changed from [previous]; the node is told to refresh. */
        @JvmStatic fun b(node: px, @Suppress("UNUSED_PARAMETER") previous: o64?) = node.V0()
    }
}

val MutableObjectList<Any?>.a: Array<Any?> get() = Array(size) { this[it] }
val MutableObjectList<Any?>.b: Int get() = size
fun MutableObjectList<Any?>.c(index: Int): Any? = if (index < size) this[index] else null
fun MutableObjectList<Any?>.k() = clear()

fun interface to0 {
    fun o()
}

class dj2(@JvmField val g: State<Any?>, @JvmField val c: Any?)

class ck2(@JvmField val m: Any?)

class ok2(@JvmField val e: State<Any?>)

abstract class ManagedValuesStore {
    @JvmField var c = false
    @JvmField var d = false
    abstract fun a()
}

class uo2(@JvmField val a: Holder) {
    class Holder(@JvmField val a: Any?)
}

class wo4(@JvmField val b: String?)

class mb3(@JvmField val f: () -> Unit)

/** A back-stack entry: [q] once on the back stack, [s] its lifecycle, [t] its view-model factory. */
class dh3(@JvmField val s: LifecycleHolder, @JvmField val t: Lazy<Any?>) : ViewModelStoreOwner {
    @JvmField var q = false
    override val viewModelStore = ViewModelStore()

    class LifecycleHolder(@JvmField var i: Lifecycle.State)
}

/** Lifecycle's ViewModelProviders: an owner's default creation extras (none unless it has a default factory). */
object ViewModelProviders {
    @JvmStatic fun getDefaultCreationExtras(owner: ViewModelStoreOwner): CreationExtras =
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

/** The view model that holds a back-stack entry's saved-state handle. */
class SavedStateViewModel(@JvmField val handle: SavedStateHandle) : ViewModel()

class yj3(@JvmField val d: Any?)

fun interface ck3 {
    fun T0(): Any?
}

fun interface om3 {
    fun b(): Any?
}

class ro3

class po3(@JvmField val a: ro3)

/** A paged document's link ([a]) and page count ([c]). */
class bx3(@JvmField val a: Link, @JvmField val c: Int) {
    class Link(@JvmField val href: String, @JvmField val c: Any?)
}

object tp2 {
    @JvmStatic fun c(link: bx3.Link, @Suppress("UNUSED_PARAMETER") base: Any?, @Suppress("UNUSED_PARAMETER") mask: Int): String = link.href
}

data class nt2(val href: String, val mediaType: Any, val title: String?, val locations: PageDescriptor, val mask: Int)

object id5 {
    @JvmStatic fun k(@Suppress("UNUSED_PARAMETER") args: Array<Any>) {}
}

class ez3(@JvmField val a: Any?)

abstract class z24 {
    abstract fun value(): Any?

    companion object {
        @JvmStatic fun m(owner: z24): Any? = owner.value()
    }
}

class ii5

abstract class da4 {
    abstract fun l(value: ii5): Any?
}

/** The suspend block kind 28 runs; [c] selects it. */
class j20(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Int)

fun RealWebSocket.Companion.b(webSocket: RealWebSocket) = webSocket.cancel()
