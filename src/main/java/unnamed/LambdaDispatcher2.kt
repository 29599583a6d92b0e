/*
 * Turns one of many small actions into a Function0. The kind byte picks the branch in invoke, and
 * target is cast to the type that branch needs, so a kind paired with the wrong target fails with
 * ClassCastException. Branches return Unit, null, a computed value or true, so callers must know
 * which kind they built. The forEachOccupied helper walks packed slot metadata for branches 15 and
 * 16.
 */
package unnamed

import android.app.RemoteAction
import android.os.Build
import android.os.Trace
import android.view.inputmethod.BaseInputConnection

import java.lang.reflect.Modifier
import java.math.BigInteger

import kotlin.jvm.internal.Ref

import kotlinx.serialization.descriptors.SerialDescriptorImpl

import nl.adaptivity.xmlutil.core.internal.SwappedInOutBuffer

import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter

import okio.internal.ResourceFileSystem
import unnamed.SemanticsInvalidation as LambdaDispatcher

/** Calls [action] for every element whose metadata byte marks its slot as occupied. */
private inline fun forEachOccupied(metadata: LongArray, elements: Array<Any?>, action: (Any?) -> Unit) {
    // Word i covers slots i*8 to i*8+7. With fewer than two words, lastIndex is negative and
    // nothing runs; three words give lastIndex 1.
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
        var i = 0
        while (true) {
            var slot = metadata[i]
            // When this mask test fails, the whole word is skipped without checking its bytes one
            // by one.
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                // count is 8 for words before lastIndex and 7 at lastIndex, because (i -
                // lastIndex).inv() is negative only when i equals lastIndex; e.g. i=0 and
                // lastIndex=1 give inv(-1)=0, so count is 8.
                val count = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until count) {
                    // A low byte under 128 marks an occupied slot, and the shift below brings the
                    // next slot's byte into place.
                    if ((slot and 0xffL) < 128L) {
                        action(elements[(i shl 3) + j])
                    }
                    slot = slot shr 8
                }
                // Only the last word is short, so the scan ends there.
                if (count != 8) break
            }
            if (i == lastIndex) break
            i++
        }
    }
}

class LambdaDispatcher2(val target: Any, val kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? = when (kind.toInt()) {
        // Close failures are swallowed, and the result is Unit either way.
        0 -> try { (target as WebSocketWriter).close() } catch (e: java.io.IOException) { }
        1 -> try { ((target as Ref.ObjectRef<*>).element as WebSocketWriter?)?.close() } catch (e: java.io.IOException) { }
        2 -> {
            val owner = target as OnPositionedOwner
            // pendingDispatch is cleared before dispatching, and the finally block ends the trace
            // section even if dispatchOnPositioned throws.
            owner.pendingDispatch = null
            Trace.beginSection("OnPositionedDispatch")
            try {
                owner.dispatchOnPositioned()
            } finally {
                Trace.endSection()
            }
            Unit
        }
        3 -> (target as ResourceFileSystem).privateLazy("getRoots")
        4 -> {
            val loader = (target as WindowExtensionsLoader).loader
            // Yields true only when getWindowExtensions is public and returns WindowExtensions; a
            // missing class or method throws out of invoke, since nothing here catches it.
            val providerClass = loader.loadClass("androidx.window.extensions.WindowExtensionsProvider")
            val getMethod = providerClass.getDeclaredMethod("getWindowExtensions")
            val extensionClass = loader.loadClass("androidx.window.extensions.WindowExtensions")
            getMethod.returnType == extensionClass && Modifier.isPublic(getMethod.modifiers)
        }
        5 -> {
            val loader = target as SaveableHolder
            val value = loader.value
            // Without a value, the problem is reported and null is returned, and nothing is saved.
            if (value != null) {
                loader.saver.save(loader, value)
            } else {
                Logger2.report("Value should be initialized")
                null
            }
        }
        6 -> {
            val writer = (target as BundleStateOwner).stateWriter
            if (writer != null) {
                val map = emptyMap<String, Any?>()
                val pairs: Array<Pair<String, Any?>> = if (map.isEmpty()) {
                    emptyArray()
                } else {
                    val list = ArrayList<Pair<String, Any?>>(map.size)
                    for (entry in map.entries) MapEntries.addAsPair(entry, entry.key, list)
                    list.toTypedArray()
                }
                val bundle = BundleHelpers.bundleOf(*pairs)
                // The bundle is returned only when writeTo added entries to it; an empty bundle or
                // a missing writer gives null.
                writer.writeTo(bundle)
                if (!bundle.isEmpty) bundle else null
            } else {
                null
            }
        }
        7 -> BackgroundModifiers.fromOwner(target as ModelStoreOwner)
        8 -> {
            val owner = target as LifecycleComponent
            owner.lifecycle.addObserver(LifecycleCallback(owner, 0))
            Unit
        }
        9 -> {
            val loader = target as StyledNode
            val values = NodeLocals.currentValueOf(loader, StyleLocals.LOCAL_STYLE) as StyleValues?
            loader.resolvedStyle = values
            loader.styleCopy = values?.let { StyleSnapshot(it.first, it.second, it.third, it.fourth) }
            Unit
        }
        10 -> {
            val dispatcher = target as DeferredTarget
            val source = dispatcher.source
            dispatcher.latestValue = if (source != null) (source.valueState.value as Number).toLong() else 0L
            Unit
        }
        11 -> (target as SerialDescriptorImpl).hashCode()
        12 -> {
            val mutator = target as PointMapper
            val state = mutator.pointState
            // 9205357640488583168L packs two NaN floats, i.e. no point is set
            if ((state.value as PackedPoint).packed != 9205357640488583168L &&
                !PackedPoint.isInvalid((state.value as PackedPoint).packed)
            ) {
                mutator.mapper.map((state.value as PackedPoint).packed)
            } else {
                null
            }
        }
        13 -> (target as Widget).value
        14 -> {
            val entry = target as ClickableEntry
            // The action runs only while suppressedState holds false, and a null action is
            // skipped.
            if (!(entry.suppressedState.value as Boolean)) entry.action?.invoke()
            Unit
        }
        15 -> {
            val job = target as Job2
            // Sends pending notifications once at a time, repeating while changes remain.
            do {
                synchronized(job.lock) {
                    // notifying keeps a nested call on the same thread from starting a second pass
                    // while onChanged callbacks run, and the lock stays held through those
                    // callbacks.
                    if (!job.notifying) {
                        job.notifying = true
                        try {
                            val scopeMaps = job.scopeMaps
                            val content = scopeMaps.content
                            val size = scopeMaps.size
                            for (i in 0 until size) {
                                val scopeMap = content[i] as ScopeMap
                                val invalidated = scopeMap.invalidated
                                val onChanged = scopeMap.onChanged
                                forEachOccupied(invalidated.metadata, invalidated.elements) { onChanged.invoke(it) }
                                // Each invalidated set is cleared right after its callbacks, so an
                                // entry is reported once per pass.
                                invalidated.clear()
                            }
                        } finally {
                            job.notifying = false
                        }
                    }
                }
            } while (job.drainChanges())
            Unit
        }
        16 -> {
            val scope = target as SubcomposeHost
            val overlay = scope.currentState()
            val root = overlay.root
            val overlayTarget = ((root.childrenTracker() as TrackedVector).vector as ObjectVector).size
            // A mismatch between the recorded child count and the root's actual child count forces
            // every node state to recompose and requests a remeasure; e.g. knownChildCount 3 with
            // 4 children triggers it.
            if (overlay.knownChildCount != overlayTarget) {
                val nodeStates = overlay.nodeStates
                forEachOccupied(nodeStates.metadata, nodeStates.values) { (it as NodeState).forceRecompose = true }
                // Roots with a lookahead root get a lookahead remeasure and others a normal one,
                // and neither is requested while one is already pending.
                if (root.lookaheadRoot != null) {
                    if (!root.delegate.lookaheadMeasurePending) LayoutRequests.requestLookaheadRemeasure(root, false, 7)
                } else if (!root.isMeasurePending()) {
                    LayoutRequests.requestRemeasure(root, false, 7)
                }
            }
            Unit
        }
        17 -> SwappedInOutBuffer.a(target as SwappedInOutBuffer)
        // Drops the cached layout, then marks the node dirty, notifies and requests a refresh
        // before returning true; branch 23 does the same for cachedValue.
        18 -> (target as ResettableNode).let { it.cachedLayout = null; LambdaDispatcher.markDirty(it); ConstrainedGrid.notifyChanged(it); SpecialItems.requestRefresh(it); true }
        19 -> {
            val pendingIntent = (target as RemoteAction).actionIntent
            // From SDK 34 on, sending goes through PendingIntentSender instead of
            // PendingIntent.send.
            if (Build.VERSION.SDK_INT >= 34) PendingIntentSender.send(pendingIntent) else pendingIntent.send()
            Unit
        }
        20 -> (target as ModifierNode).let { if (it.isAttached) NodeLookups.lookup(it) else Defaults.EMPTY }
        21 -> BaseInputConnection((target as ImeInputHandler).view, false)
        22 -> BoxedRegion((target as CaptureRegion).packedValue())
        23 -> (target as ClearableNode).let { it.cachedValue = null; LambdaDispatcher.markDirty(it); ConstrainedGrid.notifyChanged(it); SpecialItems.requestRefresh(it); true }
        // onToggle receives the inverse of the current checked value, and checked itself is not
        // changed here.
        24 -> {
            (target as ToggleNode).onToggle.invoke((target as ToggleNode).checked.not())
            Unit
        }
        25 -> {
            val template = target as UriTemplate
            // Collects variable names inside braces, dropping a leading ? and splitting on commas;
            // e.g. /a/{id}{?q,page} gives id, q, page, and distinct keeps first-seen order.
            val matches = Regex("\\{\\??([^}]+)\\}").findAll(template.template).toList()
            val list = ArrayList<String>()
            for (result in matches) {
                list.addAll(result.groupValues[1].split(","))
            }
            list.distinct()
        }
        26 -> {
            (target as RefreshTrigger).signal.value = Unit
            Unit
        }
        27 -> {
            // E.g. high 1, middle -1 and low 2 give 2^64 + 4294967295 * 2^32 + 2, because the
            // middle value -1 is read as 4294967295.
            val key = target as TripleKey
            // Packs three 32-bit values into one number as high, middle, low. The middle and low
            // values are taken as unsigned, so only the high value carries the sign.
            BigInteger.valueOf(key.high.toLong()).shiftLeft(32).or(BigInteger.valueOf(key.middle.toLong() and 0xffffffffL)).shiftLeft(32)
                .or(BigInteger.valueOf(key.low.toLong() and 0xffffffffL))
        }
        28 -> {
            val attrs = target as Pair<*, *>
            val store = attrs.first as ModelStore?
            if (store != null) {
                // getOrPut creates and stores a StoredModel under the key when it is absent, so
                // later calls with that key get the same instance; with no store, a fresh unshared
                // one is returned.
                store.models.getOrPut(attrs.second as String, ::StoredModel) as StoredModel
            } else {
                StoredModel()
            }
        }
        else -> {
            // Any kind outside 0 to 28 lands here and releases the target.
            DisposeHelpers.release(target as ReleasableResource)
            Unit
        }
    }
}
