/*
 * Gives each key passed to saveableStateProvider its own MapValueSource and passes it to the given
 * content through two composition locals. The source is seeded from values, the map of previously
 * saved entries for that key. The source is created once per reusable group keyed by the key, and
 * only after supportCheck accepts the key. A disposable effect built from this holder, the key and
 * the source is attached alongside it. unregisterKey removes a key from spec, or from values when
 * spec holds no entry for it, so the two maps are read as one lookup.
 */
package unnamed;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BundleSaveableStateHolder implements ColorState {
    public static final androidx.compose.runtime.saveable.Saver SAVER = BundleHolderSaver.INSTANCE;
    public androidx.compose.runtime.saveable.SaveableStateRegistry parentRegistry;
    public final Map values;
    public final androidx.collection.MutableScatterMap spec;
    /**
     * Built around this holder and shared with every MapValueSource it creates; invoking it with a
     * key yields a Boolean that decides whether the key may be used at all.
     */
    public final SupportChecker supportCheck;

    public BundleSaveableStateHolder(Map map) {
        this.values = map;
        long[] emptyGroup = EmptyArrays.EMPTY_LONGS;
        this.spec = new androidx.collection.MutableScatterMap();
        this.supportCheck = new SupportChecker(this, (byte) 8);
    }

    @Override // unnamed.ColorState
    public final void saveableStateProvider(Object key, ComposableLambda3 content, Composer composer, int changedFlags) {
        int dirty;
        composer.startRestartGroup(533563200);
        // Each parameter owns a pair of bits in dirty: the key uses 4 (changed) or 2 (same),
        // content uses 32 or 16, and this holder uses 256 or 128. A pair is only asked of the
        // composer when the caller's changedFlags leave it zero. For example, changedFlags 0 with
        // only content changed gives 2 | 16 | 128 = 146.
        if ((changedFlags & 6) == 0) {
            dirty = (composer.changed(key) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            dirty |= composer.changed(content) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            dirty |= composer.changed(this) ? 256 : 128;
        }
        // 147 masks the three 'same' bits plus bit 1, and 146 means all three parameters reported
        // unchanged. Any other pattern runs the body; otherwise skipToGroupEnd keeps the previous
        // output.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            // Keying the group by the key gives each key its own remembered slot, so switching
            // keys yields a new source instead of reusing the old key's one.
            composer.startReusableGroup(207, key);
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Empty;
            // Composer.Empty marks a slot with nothing remembered yet, so the support check and
            // source creation happen only on the first composition for this key.
            if (remembered == empty) {
                SupportChecker supportChecker = this.supportCheck;
                boolean supported = ((Boolean) supportChecker.invoke(key)).booleanValue();
                if (!supported) {
                    // The message is built from the key and the two text pieces, and the method
                    // returns before any content is provided for the key.
                    ErrorHelpers.illegalArgument(key, " is not supported. On Android you can only use types which can be stored inside the Bundle.", "Type of the key ");
                    return;
                }
                // Null when nothing was saved for this key; it is passed to the new source as is.
                Map map = (Map) this.values.get(key);
                androidx.compose.runtime.ProvidableCompositionLocal registryLocal = SaverRegistry.LOCAL;
                MapValueSource mapValueSource = new MapValueSource(map, supportChecker);
                MapValueSource valueHolder = mapValueSource;
                composer.updateRememberedValue(valueHolder);
                remembered = valueHolder;
            }
            MapValueSource holder = (MapValueSource) remembered;
            // Both locals are given the same holder, so content reading either one sees the same
            // source.
            androidx.compose.runtime.ProvidedValue[] providers = {SaverRegistry.LOCAL.provides(holder), DefaultSaver.LOCAL.provides(holder)};
            // Only content's own changed bits (mask 112) are passed on, with 8 added.
            AnimationUtils.provideValues(providers, content, composer, (dirty & 112) | 8);
            Unit unit = Unit.INSTANCE;
            // The effect lambda is rebuilt when this holder, the key or the source changes, or
            // when none was remembered yet.
            boolean invalid = composer.changed(this) | composer.changed(key) | composer.changed(holder);
            Object effect = composer.rememberedValue();
            if (invalid || effect == empty) {
                effect = new TaggedDispatchLambda(this, key, holder, (byte) 5);
                composer.updateRememberedValue(effect);
            }
            // Keyed on Unit.INSTANCE, so recompositions inside this group do not restart the
            // effect; a new key enters a new reusable group instead.
            EffectHelper.disposableEffect(unit, (Function1) effect, composer);
            // leaves the reusable group once the reader is back at the group that started reuse
            composer.endReusableGroup();
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scopeUpdate = composer.endRestartGroup();
        // A null scope means no restart is needed; otherwise the recorded lambda re-invokes this
        // method with the same key, content and flags.
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new SwitchedLambda(this, key, content, changedFlags, (byte) 18));
        }
    }

    @Override // unnamed.ColorState
    public final void unregisterKey(Object key) {
        // The map's remove returns null both for a missing key and for a key mapped to null, and
        // in either case the key is dropped from values instead.
        if (this.spec.remove(key) == null) {
            this.values.remove(key);
        }
    }
}
