/*
 * Besides forwarding to owner.parentContext, some overrides answer from fields fixed at
 * construction, and acquire and release move owner.activeChildren up and down. The class also
 * keeps two local collections: track adds composers to scatterSet and recordSet adds whole sets to
 * pendingSets. untrack removes one composer's identity from every recorded set, and drainPending
 * does the same for every tracked composer and then empties scatterSet. addCallback registers the
 * owner's host with the parent before the given callback.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.CompositionLocalMap;
import java.util.HashSet;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** Context of a child composer; most calls are passed to the owner's parent context. */
public final class ChildComposition extends CompositionParent {
    public final Composer owner;
    /**
     * isReadOnly returns isActive, isTracked returns isPaused, and getStamp returns token.
     */
    public final long token;
    public final boolean isActive;
    public final boolean isPaused;
    /**
     * Created by the first recordSet call. While it is null, untrack and drainPending skip
     * identity removal.
     */
    public HashSet pendingSets;
    /**
     * Filled by track, shrunk by untrack and emptied by drainPending.
     */
    public final Callback4 scatterSet;
    /**
     * Starts as the empty CompositionLocalMap. It is held in snapshot state, so getContextValue
     * reads are observed by the snapshot system.
     */
    public final MutableState lazyContext;

    public ChildComposition(Composer owner, long token, boolean isActive, boolean isPaused, MultiHelper templateManager) {
        this.owner = owner;
        this.token = token;
        this.isActive = isActive;
        this.isPaused = isPaused;
        Callback4 defaultSet = SetDefaults.DEFAULT;
        scatterSet = new Callback4();

        lazyContext = SnapshotStateKt.mutableStateOf(CompositionLocalMap.EMPTY, Alignments.STATE_POLICY);
    }

    @Override
    public final void dispatch(ResultConsumer p0, Function2 p1) {
        owner.parentContext.dispatch(p0, p1);
    }

    @Override
    public final ObjectSetStorage launch(ResultConsumer p0, CompositionArgs p1, Function2 p2) {
        return owner.parentContext.launch(p0, p1, p2);
    }

    @Override
    public final void release() {
        owner.activeChildren--;
    }

    @Override
    public final boolean isIdle() {
        return owner.parentContext.isIdle();
    }

    @Override
    public final boolean isReadOnly() {
        return isActive;
    }

    @Override
    public final boolean isTracked() {
        return isPaused;
    }

    @Override
    public final long getStamp() {
        return token;
    }

    @Override
    public final Cursor2 getHost() {
        return owner.host;
    }

    @Override
    public final CompositionLocalMap getContextValue() {
        return (CompositionLocalMap) lazyContext.getValue();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return owner.parentContext.getCoroutineContext();
    }

    @Override
    public final boolean isActive() {
        return owner.parentContext.isActive();
    }

    @Override
    public final void addCallback(ResultConsumer zt) {
        Composer composer = owner;
        CompositionParent delegate = composer.parentContext;
        // The owner's host is registered with the parent before zt, so the parent receives them in
        // that order.
        delegate.addCallback(composer.host);
        delegate.addCallback(zt);
    }

    @Override
    public final Subscription createSubscription(ViewConfig ud) {
        return owner.parentContext.createSubscription(ud);
    }

    @Override
    public final ObjectSetStorage wrap(ResultConsumer p0, CompositionArgs p1, ObjectSetStorage p2) {
        return owner.parentContext.wrap(p0, p1, p2);
    }

    @Override
    public final void recordSet(Set rtValue) {
        HashSet composers = pendingSets;

        if (composers == null) {
            composers = new HashSet();
            pendingSets = composers;
        }
        // HashSet compares sets by content, so recording a set equal to one already held leaves a
        // single entry.
        composers.add(rtValue);
    }

    @Override
    public final void track(Composer composer) {
        scatterSet.add(composer);
    }

    @Override
    public final void attach(ScopeUpdate p0) {
        owner.parentContext.attach(p0);
    }

    @Override
    public final void register(ResultSink to) {
        owner.parentContext.register(to);
    }

    @Override
    public final Effect createEffect(TaggedFunction0 wc) {
        return owner.parentContext.createEffect(wc);
    }

    @Override
    public final void acquire() {
        owner.activeChildren++;
    }

    @Override
    public final void untrack(Composer composer) {
        HashSet sets = pendingSets;
        if (sets != null) for (Set set : (HashSet<Set>) sets) {
            // Removes the composer's identity, not the composer itself, from each recorded set.
            set.remove(composer.getIdentity());
        }
        if (composer != null) scatterSet.remove(composer);
    }

    @Override
    public final void unregister(ResultSink to) {
        owner.parentContext.unregister(to);
    }

    /**
     * Removes the identity of every tracked composer from every recorded set, then clears
     * scatterSet. With nothing tracked it does nothing, and with no recorded sets it only clears.
     */
    public final void drainPending() {
        Callback4 composers = scatterSet;
        if (composers.isNotEmpty()) {
            HashSet sets = pendingSets;
            if (sets != null) {
                // Walks the control words of the set; a byte below 0x80 marks a filled slot
                Object[] elements = composers.elements;
                long[] metadata = composers.metadata;
                // Groups 0 through lastIndex are visited, so a metadata array with fewer than two
                // words is not walked at all.
                int lastIndex = metadata.length - 2;
                if (lastIndex >= 0) {
                    int group = 0;
                    while (true) {
                        long invertedBits = metadata[group];
                        // The expression keeps bit 7 of each byte whose bit 0 is clear. It equals
                        // the all-bit-7 mask only when every byte has bit 7 set and bit 0 clear,
                        // meaning the word holds no filled slot and is skipped.
                        if ((((~invertedBits) << 7) & invertedBits & (-9187201950435737472L)) != -9187201950435737472L) {
                            // For group below lastIndex the difference is negative, its complement
                            // non-negative, and the shift gives 0, so 8 slots are read. At group
                            // == lastIndex the difference is 0, ~0 is -1, and the shift gives 1,
                            // so 7 slots are read.
                            int slotCount = 8 - (~(group - lastIndex) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                if ((invertedBits & 255) < 128) {
                                    // The element index is group times 8 plus slot; for example,
                                    // group 2, slot 3 is element 19.
                                    Composer composer = (Composer) elements[(group << 3) + slot];
                                    for (Set set : (HashSet<Set>) sets) {
                                        set.remove(composer.getIdentity());
                                    }
                                }
                                // Moves the next slot's control byte into the low 8 bits for the
                                // test above.
                                invertedBits >>= 8;
                            }
                            // Only the final group reads fewer than 8 slots, so the walk ends
                            // after it.
                            if (slotCount != 8) break;
                        }
                        if (group == lastIndex) break;
                        group++;
                    }
                }
            }
            // Cleared even when no sets were recorded, so tracked composers do not carry over to
            // the next drain.
            composers.clear();
        }
    }
}
