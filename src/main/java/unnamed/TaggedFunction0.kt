/*
 * Bundles many unrelated zero-argument actions into one function class. invoke picks a branch by
 * kind and casts target to the type that branch needs, so a kind paired with a target of another
 * type fails when invoked, not when constructed. Branches return a value or Unit, and several
 * throw when their preconditions fail. Any kind outside 0 to 28, including negative bytes, runs
 * the RealWebSocket branch.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.util.lerp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import coil3.ImageLoader
import androidx.compose.runtime.mutableStateOf
import eu.kanade.tachiyomi.network.ProgressResponseBody
import java.util.Locale
import kotlin.Unit
import kotlin.collections.HashSet
import kotlin.ranges.IntRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.PolymorphicSerializer
import okhttp3.internal.ws.RealWebSocket

class TaggedFunction0(
    val target: Any?,
    val kind: Byte,
) : (() -> Any?) {
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> SuspendAnimation.durationScale((target as CoroutineScope).coroutineContext)
        // Kinds 1 and 2 do the same input method service lookup from the View held in field c,
        // taken from two different holder types.
        1 -> ((target as `in`).c as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        2 -> ((target as pd2).c as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        3 -> (target as vf2).a.let { !it.j() || it.m() }
        4 -> KTypeParameterBase.a(target as KTypeParameterBase)
        // A language-only locale such as Locale("en") has an empty country and yields false;
        // Locale("en", "US") yields true.
        5 -> ((target as nh2).b.value as Locale).country.isNotEmpty()
        6 -> {
            target.let { it as xi2 }.O.let {
                it.p.H = true
                it.q?.B = true
            }
            Unit
        }
        7 -> {
            target.let { it as dj2 }.let {
                // o() runs only while g holds false, and a null c skips the call.
                if (!(it.g.value as Boolean)) {
                    (it.c as to0?)?.o()
                }
            }
            Unit
        }
        8 -> ((target as ok2).e.value as ck2).m
        9 -> (target as TextInputRequest).let { BaseInputConnection(it.view, false) }
        10 -> {
            val store = target.let { it as uo2 }.a.a as ManagedValuesStore
            // Entry happens only while c is false. The first call runs a() and sets d; a second
            // call before c becomes true throws, because d is already set.
            if (!store.c) {
                if (store.d) {
                    error("ManagedValuesStore tried to enter composition twice. " +
                            "Did you attempt to install the same store multiple times or into two compositions?")
                }
                store.a()
                store.d = true
            }
            Unit
        }
        // Takes the first element of r as a String; an empty r yields null instead of an nh2.
        11 -> ((target as r93).r.firstOrNull() as String?)?.let { nh2(it) }
        12 -> mutableStateOf((target as wo4?)?.b ?: "")
        13 -> {
            target.let { it as mb3 }.f.invoke()
            Unit
        }
        14 -> target.let { it as jc3 }.let {
            // Resets f first, then makes two passes, d with e and then b with c. Each pair is read
            // by the same index i, and e or c is created and stored if it is still null.
            it.f = false
            val detachedSemanticsInvalidated = HashSet<px>()
            it.d?.let { removed ->
                val content = removed.a
                for (i in 0 until removed.b) {
                    val node = content[i] as xi2
                    val semantics = (it.e ?: androidx.collection.MutableObjectList<Any?>().also { s -> it.e = s }).c(i) as o64?
                    val outerSemantics = node.N.f
                    // jc3.b runs only for nodes whose outer semantics has v set; other nodes are
                    // skipped.
                    if (outerSemantics.v) {
                        jc3.b(outerSemantics, semantics)
                    }
                }
                removed.k()
                it.e?.k()
            }
            it.b?.let { removed ->
                val content = removed.a
                for (i in 0 until removed.b) {
                    val node = content[i] as px
                    val semantics = (it.c ?: androidx.collection.MutableObjectList<Any?>().also { c -> it.c = c }).c(i) as o64?
                    if (node.v) {
                        jc3.b(node, semantics)
                    }
                }
                removed.k()
                it.c?.k()
            }
            detachedSemanticsInvalidated.forEach { l -> l.V0() }
            Unit
        }
        15 -> (target as dh3).let {
            var savedStateHandle: Any? = null
            // The handle is reachable only once q is true and while s.i is not DESTROYED. Every
            // other case throws IllegalStateException with its own message.
            if (it.q) {
                if (it.s.i != Lifecycle.State.DESTROYED) {
                    val factory = it.t.value as ViewModelCreator
                    val extras = ViewModelProviders.getDefaultCreationExtras(it)
                    val provider = ViewModelProvider.create(it.viewModelStore, factory, extras)
                    val modelClass = SavedStateViewModel::class
                    val qualifiedName = modelClass.qualifiedName
                    if (qualifiedName != null) {
                        // The key joins ViewModelProvider's default-key prefix with the class
                        // name, so the lookup reaches the same store entry as a get by class
                        // alone.
                        savedStateHandle = (provider.get(
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                            modelClass
                        ) as SavedStateViewModel).handle
                    } else {
                        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    }
                } else {
                    error("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                }
            } else {
                error("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
            }
            savedStateHandle
        }
        16 -> (target as yj3).d
        17 -> (target as ck3).T0()
        18 -> (target as ImageLoader).diskCache
        19 -> "Unexpected end of input: yet to parse ${ (target as om3).b() }"
        20 -> po3(target as ro3)
        // Interpolates from 24 at fraction 0 to 16 at fraction 1; a fraction of 0.5 gives 20.
        21 -> DpValue(lerp(24.0f, 16.0f, (target as () -> Float).invoke()))
        22 -> target.let { it as bx3 }.let {
            // A count c of zero or less calls id5.k with an empty array and returns a single empty
            // inner list.
            when (it.c <= 0) {
                false -> tp2.c(it.a, null, 3)
                    .let { scid -> IntRange(1, it.c).map { count ->
                    val progression = (count - 1).toDouble() / it.c
                    nt2(
                        scid,
                        it.a.c ?: MediaType2.DEFAULT,
                        null,
                        PageDescriptor(listOf("page=$count"), progression, count, progression),
                        20
                    )
                } }.let { results -> listOf(results) }
                true -> {
                    id5.k(arrayOf<Any>())
                    listOf(emptyList<nt2>())
                }
            }
        }
        23 -> (target as ez3).let { "Unexpected end of input: yet to parse '${ it.a }'" }
        24 -> (target as PolymorphicSerializer<*>).descriptor
        25 -> z24.m(target as z24)
        26 -> ProgressResponseBody.h(target as ProgressResponseBody)
        // Throws IllegalStateException when the fragment has no parent fragment.
        27 -> (target as Fragment).requireParentFragment()
        // runBlocking blocks the calling thread until the coroutine finishes. Its result is passed
        // to l(), whose return must be a Number, which is then converted to Long.
        28 -> (target as da4).let {
            (it.l(runBlocking(block = j20(it, null, 14) as suspend CoroutineScope.() -> Any?) as ii5) as Number)
                .toLong()
        }
        else -> RealWebSocket.b(target as RealWebSocket)
    }
}
