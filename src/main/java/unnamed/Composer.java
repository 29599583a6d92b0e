/*
 * Wraps Compose's runtime composer in a Java class that implements the same interface and forwards
 * each call to the wrapped composer in real. One bridge is kept per runtime composer in a weak
 * map, so of() returns the same instance for a runtime composer while that bridge is still
 * reachable. After the calls that start, end or skip groups, nodes or providers, sync() copies
 * inserting and compositeKeyHashCode into public fields. Restart blocks pass through bridged(),
 * and endRestartGroup wraps the runtime's scope in RestartScope.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.tooling.CompositionData;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The composer the decompiled composables are handed: every call goes to the real Compose composer.
 * The compiled screens read {@link #inserting} and {@link #compositeKeyHashCode} as fields, so they
 * are refreshed after every call that moves the composer through its groups.
 */
public final class Composer implements androidx.compose.runtime.Composer {
    /**
     * The runtime's own Empty sentinel, so a rememberedValue() result can be compared with it by
     * identity.
     */
    public static final Object Empty = androidx.compose.runtime.Composer.Companion.getEmpty();

    /**
     * Keys drop once their runtime composer is unreachable; values are WeakReferences because a
     * strongly held bridge would keep its key reachable through real, and the entry could never
     * clear.
     */
    private static final Map<androidx.compose.runtime.Composer, WeakReference<Composer>> BRIDGES = new WeakHashMap<>();

    public final androidx.compose.runtime.Composer real;
    /**
     * These are copies, not live views: they hold what the runtime reported at the last sync().
     */
    public boolean inserting;
    public long compositeKeyHashCode;

    private Composer(androidx.compose.runtime.Composer real) {
        this.real = real;
        // Runs at construction, so the fields are valid before the first forwarded call.
        sync();
    }

    /** The bridge over a composer the runtime passes back (restarts, content lambdas). */
    public static Composer of(Object composer) {
        // An existing bridge is returned as it is, without a sync.
        if (composer instanceof Composer) return (Composer) composer;
        // Any other object must be a runtime Composer, or the cast throws; null passes the map
        // lookup and then fails with a NullPointerException in sync().
        androidx.compose.runtime.Composer real = (androidx.compose.runtime.Composer) composer;
        // The lock makes the get-then-put a single step, so two threads asking for the same
        // runtime composer get one bridge.
        synchronized (BRIDGES) {
            WeakReference<Composer> ref = BRIDGES.get(real);
            // A cleared reference counts as absent, and a new bridge takes its place.
            Composer bridge = ref == null ? null : ref.get();
            if (bridge == null) {
                bridge = new Composer(real);
                BRIDGES.put(real, new WeakReference<>(bridge));
            }
            // Synced on every lookup, because calls made straight on the runtime composer move it
            // without updating the bridge's fields.
            bridge.sync();
            return bridge;
        }
    }

    /** Wraps a compiled restart block so that the runtime's composer reaches it as a bridge. */
    public static Function2<androidx.compose.runtime.Composer, Integer, Unit> bridged(Function2 block) {
        // The lambda has the runtime's (Composer, Int) -> Unit shape; it turns the composer into a
        // bridge through of() before calling block, and drops block's result.
        return (c, changed) -> {
            block.invoke(of(c), changed);
            return Unit.INSTANCE;
        };
    }

    /** The changed flags a restart lambda passes on (Compose's updateChangedFlags). */
    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /**
     * Only these two values are mirrored; getters such as getSkipping() read real on each call.
     */
    private void sync() {
        inserting = real.getInserting();
        compositeKeyHashCode = real.getCompositeKeyHashCode();
    }

    /** Compiled form: {@code shouldExecute(changed & 1, parametersChanged)}. */
    public boolean shouldExecute(int flags, boolean parametersChanged) {
        // Swaps the arguments into the interface's order: shouldExecute(changed & 1, true) becomes
        // real.shouldExecute(true, changed & 1).
        return real.shouldExecute(parametersChanged, flags);
    }

    @Override public boolean shouldExecute(boolean parametersChanged, int flags) { return real.shouldExecute(parametersChanged, flags); }
    @Override public Applier<?> getApplier() { return real.getApplier(); }
    /**
     * Reads real live, while the inserting field changes only at sync().
     */
    @Override public boolean getInserting() { return real.getInserting(); }
    @Override public boolean getSkipping() { return real.getSkipping(); }
    @Override public boolean getDefaultsInvalid() { return real.getDefaultsInvalid(); }
    @Override public RecomposeScope getRecomposeScope() { return real.getRecomposeScope(); }
    @Override public Object getRecomposeScopeIdentity() { return real.getRecomposeScopeIdentity(); }
    @Override public int getCompoundKeyHash() { return real.getCompoundKeyHash(); }
    @Override public long getCompositeKeyHashCode() { return real.getCompositeKeyHashCode(); }
    /**
     * Entering or leaving a group can change both inserting and the composite key hash, so each
     * group call syncs after forwarding.
     */
    @Override public void startReplaceableGroup(int key) { real.startReplaceableGroup(key); sync(); }
    @Override public void endReplaceableGroup() { real.endReplaceableGroup(); sync(); }
    @Override public void startReplaceGroup(int key) { real.startReplaceGroup(key); sync(); }
    @Override public void endReplaceGroup() { real.endReplaceGroup(); sync(); }
    @Override public void startMovableGroup(int key, Object dataKey) { real.startMovableGroup(key, dataKey); sync(); }
    @Override public void endMovableGroup() { real.endMovableGroup(); sync(); }
    @Override public void startDefaults() { real.startDefaults(); sync(); }
    @Override public void endDefaults() { real.endDefaults(); sync(); }

    @Override
    public Composer startRestartGroup(int key) {
        real.startRestartGroup(key);
        sync();
        // Returns this bridge instead of the runtime's return value, so chained calls stay on the
        // bridge and its syncing.
        return this;
    }

    @Override
    public RestartScope endRestartGroup() {
        ScopeUpdateScope scope = real.endRestartGroup();
        sync();
        // null from the runtime stays null; any other scope is wrapped in RestartScope.
        return scope == null ? null : new RestartScope(scope);
    }

    @Override public void insertMovableContent(MovableContent<?> value, Object parameter) { real.insertMovableContent(value, parameter); sync(); }
    /**
     * Unlike insertMovableContent, this call is not followed by a sync.
     */
    @Override public void insertMovableContentReferences(List<Pair<MovableContentStateReference, MovableContentStateReference>> references) { real.insertMovableContentReferences(references); }
    /**
     * Source-information calls are forwarded without a sync.
     */
    @Override public void sourceInformation(String sourceInformation) { real.sourceInformation(sourceInformation); }
    @Override public void sourceInformationMarkerStart(int key, String sourceInformation) { real.sourceInformationMarkerStart(key, sourceInformation); }
    @Override public void sourceInformationMarkerEnd() { real.sourceInformationMarkerEnd(); }
    /**
     * Skipping moves the composer to the group's end, so the fields are refreshed here too.
     */
    @Override public void skipToGroupEnd() { real.skipToGroupEnd(); sync(); }
    @Override public void deactivateToEndGroup(boolean changed) { real.deactivateToEndGroup(changed); sync(); }
    @Override public void skipCurrentGroup() { real.skipCurrentGroup(); sync(); }
    /**
     * Node calls sync after forwarding, as group calls do.
     */
    @Override public void startNode() { real.startNode(); sync(); }
    @Override public void startReusableNode() { real.startReusableNode(); sync(); }
    /** startReusableNode under the name the library screens call before createNode/useNode. */
    public void startReplaceableGroup() { startReusableNode(); }
    @Override public <T> void createNode(Function0<? extends T> factory) { real.createNode(factory); sync(); }
    @Override public void useNode() { real.useNode(); sync(); }
    @Override public void endNode() { real.endNode(); sync(); }
    @Override public void startReusableGroup(int key, Object dataKey) { real.startReusableGroup(key, dataKey); sync(); }
    @Override public void endReusableGroup() { real.endReusableGroup(); sync(); }
    /**
     * Reuse toggles are forwarded without a sync.
     */
    @Override public void disableReusing() { real.disableReusing(); }
    @Override public void enableReusing() { real.enableReusing(); }
    @Override public int getCurrentMarker() { return real.getCurrentMarker(); }
    /**
     * Ends every group opened since getCurrentMarker returned marker, then refreshes the fields.
     */
    @Override public void endToMarker(int marker) { real.endToMarker(marker); sync(); }
    @Override public <V, T> void apply(V value, Function2<? super T, ? super V, Unit> block) { real.apply(value, block); }
    @Override public Object joinKey(Object left, Object right) { return real.joinKey(left, right); }
    /**
     * Remembered-value calls start or end no group, so they are forwarded without a sync.
     */
    @Override public Object rememberedValue() { return real.rememberedValue(); }
    @Override public void updateRememberedValue(Object value) { real.updateRememberedValue(value); }
    /**
     * Each primitive overload calls the matching runtime overload, so values are compared without
     * boxing.
     */
    @Override public boolean changed(Object value) { return real.changed(value); }
    @Override public boolean changed(boolean value) { return real.changed(value); }
    @Override public boolean changed(char value) { return real.changed(value); }
    @Override public boolean changed(byte value) { return real.changed(value); }
    @Override public boolean changed(short value) { return real.changed(value); }
    @Override public boolean changed(int value) { return real.changed(value); }
    @Override public boolean changed(float value) { return real.changed(value); }
    @Override public boolean changed(long value) { return real.changed(value); }
    @Override public boolean changed(double value) { return real.changed(value); }
    @Override public boolean changedInstance(Object value) { return real.changedInstance(value); }
    @Override public void recordUsed(RecomposeScope scope) { real.recordUsed(scope); }
    @Override public void recordSideEffect(Function0<Unit> effect) { real.recordSideEffect(effect); }
    @Override public CompositionLocalMap getCurrentCompositionLocalMap() { return real.getCurrentCompositionLocalMap(); }
    /**
     * Returns the runtime's value for key at the current position in the composition.
     */
    @Override public <T> T consume(CompositionLocal<T> key) { return real.consume(key); }
    /**
     * Providers open and close groups, so both start and end sync.
     */
    @Override public void startProviders(ProvidedValue<?>[] values) { real.startProviders(values); sync(); }
    @Override public void endProviders() { real.endProviders(); sync(); }
    @Override public void startProvider(ProvidedValue<?> value) { real.startProvider(value); sync(); }
    @Override public void endProvider() { real.endProvider(); sync(); }
    /**
     * The tooling and context accessors from here to the end of the class forward without a sync.
     */
    @Override public CompositionData getCompositionData() { return real.getCompositionData(); }
    @Override public void collectParameterInformation() { real.collectParameterInformation(); }
    @Override public CompositionContext buildContext() { return real.buildContext(); }
    @Override public CoroutineContext getApplyCoroutineContext() { return real.getApplyCoroutineContext(); }
    @Override public ControlledComposition getComposition() { return real.getComposition(); }
    @Override public void disableSourceInformation() { real.disableSourceInformation(); }
}
