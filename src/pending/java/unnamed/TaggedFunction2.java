/*
 * A two-argument function whose behaviour is picked by a byte tag fixed at construction, so one
 * class serves many unrelated callbacks: coroutine-context helpers, animation spec factories,
 * Double comparisons, intrinsic-size queries, and several saver functions that turn state holders
 * into lists, maps or a navigation Bundle. invoke switches on the tag and casts both arguments to
 * the types that case expects, so other types raise ClassCastException. Tags above 28, and
 * negative tags, fall to the default case.
 */
package unnamed;

import androidx.compose.runtime.saveable.SaverScope;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.flow.internal.SafeCollector;

public final class TaggedFunction2 implements Function2 {
    /**
     * Selects the case invoke runs; fixed per instance.
     */
    public final byte switching_field;

    public TaggedFunction2(byte b) {
        this.switching_field = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Null result given by the saver cases when there is nothing to save.
        Object obj3 = null;
        switch (this.switching_field) {
            // Tags 0 to 3 forward both arguments, cast to the types shown, to static helpers of
            // the coroutine libraries.
            case 0:
                return ConcurrentWeakMap.a(obj, obj2);
            case 1:
                return CoroutineContext.DefaultImpls.a((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 2:
                return CoroutineContextKt.b((Boolean) obj, (CoroutineContext.Element) obj2);
            case 3:
                return CoroutineContextKt.a((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 4: {
                // Both arguments are only cast and unboxed, so the result never depends on them,
                // yet a wrong type or a null Integer still throws.
                ParseResult2 parseResult2 = (ParseResult2) obj;
                ((Integer) obj2).intValue();
                return AnimationSpecs.fade(UtilsJvm.spring(1.0f, 1600.0f, null, 4), 2);
            }
            case 5: {
                ParseResult2 parseResult22 = (ParseResult2) obj;
                ((Integer) obj2).intValue();
                FunctionPair functionPair = AnimationSpecs.defaultSpec;
                SpringParams springParams = UtilsJvm.spring(0.0f, 400.0f, null, 5);
                long origin = OriginDefaults.center;
                // Builds an enter transition passing only a scale spec, 0.7 about the centre
                // origin with a spring, and null for the other specs.
                return new EnterAnimation(new TransitionSpecData(null, null, null, new ScaleParams(0.7f, origin, springParams), null, 119));
            }
            case 6: {
                SaverScope scopeReceiver = (SaverScope) obj;
                // Saves a state machine as its current state value; the SaverScope plays no part.
                return (MachineState) ((StateMachineController) obj2).stateMachine.state.getValue();
            }
            case 7: {
                DateRangeScope dateRangeScope = (DateRangeScope) obj;
                ((Integer) obj2).intValue();
                // Returns a PackedValue built from pack(1) whatever the arguments.
                long packed = ValuePacking.pack(1);
                return new PackedValue(packed);
            }
            case 8: {
                // Saves the range as a two-element list, first int then second.
                int i3 = ((ContinuationOwner2) obj2).range.first.getIntValue();
                return CollectionsKt.listOf(Integer.valueOf(i3), Integer.valueOf(((ContinuationOwner2) obj2).range.second.getIntValue()));
            }
            case 9:
                // Saves as [current index, second int of the scroll position].
                return CollectionsKt.listOf(Integer.valueOf(((PositionState) obj2).currentIndex()), Integer.valueOf(((PositionState) obj2).scrollPosition.second.getIntValue()));
            case 10: {
                Map c = ((StateRegistry) obj2).saveAll();
                // An empty map becomes null, so an empty registry saves nothing.
                if (!c.isEmpty()) {
                    return c;
                }
                return obj3;
            }
            case 11:
                // Tags 11 to 14 compare two Doubles by primitive value; if either is NaN, all four
                // return false.
                return Boolean.valueOf(((Double) obj).doubleValue() > ((Double) obj2).doubleValue());
            case 12:
                return Boolean.valueOf(((Double) obj).doubleValue() >= ((Double) obj2).doubleValue());
            case 13:
                return Boolean.valueOf(((Double) obj).doubleValue() < ((Double) obj2).doubleValue());
            case 14:
                return Boolean.valueOf(((Double) obj).doubleValue() <= ((Double) obj2).doubleValue());
            case 15: {
                GroupBuilder groupBuilder = (GroupBuilder) obj;
                ((Integer) obj2).intValue();
                // Tags 15 and 16 run the same code: render with changed flags derived from 1, then
                // Unit.
                UIInterop.render(Composer.updateChangedFlags(1), groupBuilder);
                return Unit.INSTANCE;
            }
            case 16: {
                GroupBuilder groupBuilder = (GroupBuilder) obj;
                ((Integer) obj2).intValue();
                UIInterop.render(Composer.updateChangedFlags(1), groupBuilder);
                return Unit.INSTANCE;
            }
            case 17:
                // Accepts any arguments, uncast, and returns Unit.
                return Unit.INSTANCE;
            case 18: {
                SaverScope scopeReceiver2 = (SaverScope) obj;
                NavigationController controller = (HostNavigationController) obj2;
                // Saves a navigation controller into a Bundle that is created only once some
                // section has something to write; every key uses the
                // android-support-nav:controller prefix, and null comes back when no section
                // writes.
                ListRenderer listRenderer = controller.state;
                LinkedHashMap linkedHashMap2 = listRenderer.backStackStates;
                ArrayDeque arrayDeque = listRenderer.backQueue;
                LinkedHashMap linkedHashMap = listRenderer.backStackMap;
                ArrayList arrayList = new ArrayList();
                Bundle bundle = null;
                // MapsKt.emptyMap() is always empty, so the else branch is never taken and
                // bundleOf receives no pairs, giving an empty Bundle; each later bundle is built
                // the same way.
                Map r6 = MapsKt.emptyMap();
                Pair[] pairs;
                if (r6.isEmpty()) {
                    pairs = new Pair[0];
                } else {
                    ArrayList pairList = new ArrayList(r6.size());
                    for (Map.Entry entry : (Set<Map.Entry>) r6.entrySet()) {
                        PairHelpers.addPair(entry, (String) entry.getKey(), pairList);
                    }
                    pairs = (Pair[]) pairList.toArray(new Pair[0]);
                }
                Bundle navigatorState = BundleFactory.bundleOf(Arrays.copyOf(pairs, pairs.length));
                Object obj5 = listRenderer.navigatorStateToRestore;
                // Navigator states still waiting to be restored are copied over name by name, so
                // saving before restoring does not lose them.
                if (obj5 != null && ((Bundle) obj5).containsKey("android-support-nav:controller:navigatorState:names")) {
                    List<String> stringArrayList = ((Bundle) obj5).getStringArrayList("android-support-nav:controller:navigatorState:names");
                    if (stringArrayList != null) {
                        for (String str : stringArrayList) {
                            if (UiHelpersKt.hasKey((Bundle) obj5, str)) {
                                Bundle bundle2 = ((Bundle) obj5).getBundle(str);
                                if (bundle2 != null) {
                                    arrayList.add(str);
                                    navigatorState.putBundle(str, bundle2);
                                } else {
                                    // A listed name with no bundle: the helper call is followed by
                                    // throw null, so this path never returns normally.
                                    ComposeUtils.throwMissingSavedState(str);
                                    throw null;
                                }
                            }
                        }
                    } else {
                        ComposeUtils.throwMissingSavedState("android-support-nav:controller:navigatorState:names");
                        throw null;
                    }
                }
                for (Iterator iterator = MapsKt.toMap(listRenderer.navigatorProvider.navigators).entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String str2 = (String) entry.getKey();
                    ((RouteNavigator) entry.getValue()).getClass();
                }
                // The navigator section is nested in the outer bundle only when at least one name
                // was copied.
                if (!arrayList.isEmpty()) {
                    Map r22 = MapsKt.emptyMap();
                    Pair[] pairs1;
                    if (r22.isEmpty()) {
                        pairs1 = new Pair[0];
                    } else {
                        ArrayList pairList = new ArrayList(r22.size());
                        for (Map.Entry entry : (Set<Map.Entry>) r22.entrySet()) {
                            PairHelpers.addPair(entry, (String) entry.getKey(), pairList);
                        }
                        pairs1 = (Pair[]) pairList.toArray(new Pair[0]);
                    }
                    bundle = BundleFactory.bundleOf(Arrays.copyOf(pairs1, pairs1.length));
                    BundleWriter.putStringList(navigatorState, "android-support-nav:controller:navigatorState:names", arrayList);
                    bundle.putBundle("android-support-nav:controller:navigatorState", navigatorState);
                }
                // If the live back stack has entries, each is saved as a NavEntryState bundle;
                // otherwise a back stack still waiting to be restored is written back as it was.
                if (!arrayDeque.isEmpty()) {
                    if (bundle == null) {
                        Map r23 = MapsKt.emptyMap();
                        Pair[] pairs1;
                        if (r23.isEmpty()) {
                            pairs1 = new Pair[0];
                        } else {
                            ArrayList pairList = new ArrayList(r23.size());
                            for (Map.Entry entry : (Set<Map.Entry>) r23.entrySet()) {
                                PairHelpers.addPair(entry, (String) entry.getKey(), pairList);
                            }
                            pairs1 = (Pair[]) pairList.toArray(new Pair[0]);
                        }
                        bundle = BundleFactory.bundleOf(Arrays.copyOf(pairs1, pairs1.length));
                    }
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it = arrayDeque.iterator();
                    while (it.hasNext()) {
                        arrayList2.add(new NavEntryState((ListItem) it.next()).toBundle());
                    }
                    BundleWriter.putBundleList(bundle, "android-support-nav:controller:backStack", arrayList2);
                } else if (listRenderer.backStackToRestore != null) {
                    if (bundle == null) {
                        Map r12 = MapsKt.emptyMap();
                        Pair[] pairs1;
                        if (r12.isEmpty()) {
                            pairs1 = new Pair[0];
                        } else {
                            ArrayList pairList = new ArrayList(r12.size());
                            for (Map.Entry entry : (Set<Map.Entry>) r12.entrySet()) {
                                PairHelpers.addPair(entry, (String) entry.getKey(), pairList);
                            }
                            pairs1 = (Pair[]) pairList.toArray(new Pair[0]);
                        }
                        bundle = BundleFactory.bundleOf(Arrays.copyOf(pairs1, pairs1.length));
                    }
                    BundleWriter.putBundleList(bundle, "android-support-nav:controller:backStack", ArraysKt.toList(listRenderer.backStackToRestore));
                }
                if (!linkedHashMap.isEmpty()) {
                    if (bundle == null) {
                        Map r24 = MapsKt.emptyMap();
                        Pair[] pairs1;
                        if (r24.isEmpty()) {
                            pairs1 = new Pair[0];
                        } else {
                            ArrayList pairList = new ArrayList(r24.size());
                            for (Map.Entry entry : (Set<Map.Entry>) r24.entrySet()) {
                                PairHelpers.addPair(entry, (String) entry.getKey(), pairList);
                            }
                            pairs1 = (Pair[]) pairList.toArray(new Pair[0]);
                        }
                        bundle = BundleFactory.bundleOf(Arrays.copyOf(pairs1, pairs1.length));
                    }
                    // Destination ids and string ids go into two parallel arrays in map order;
                    // e.g. {7:"a", 9:null} gives [7, 9] and ["a", ""].
                    int[] iArr = new int[linkedHashMap.size()];
                    ArrayList arrayList3 = new ArrayList();
                    Iterator it2 = linkedHashMap.entrySet().iterator();
                    int i4 = 0;
                    while (it2.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) it2.next();
                        int intValue2 = ((Number) entry2.getKey()).intValue();
                        String str3 = (String) entry2.getValue();
                        int i5 = i4 + 1;
                        iArr[i4] = intValue2;
                        arrayList3.add(str3 != null ? str3 : "");
                        i4 = i5;
                    }
                    bundle.putIntArray("android-support-nav:controller:backStackDestIds", iArr);
                    BundleWriter.putStringList(bundle, "android-support-nav:controller:backStackIds", arrayList3);
                }
                if (!linkedHashMap2.isEmpty()) {
                    if (bundle == null) {
                        Map r25 = MapsKt.emptyMap();
                        Pair[] pairs1;
                        if (r25.isEmpty()) {
                            pairs1 = new Pair[0];
                        } else {
                            ArrayList pairList = new ArrayList(r25.size());
                            for (Map.Entry entry : (Set<Map.Entry>) r25.entrySet()) {
                                PairHelpers.addPair(entry, (String) entry.getKey(), pairList);
                            }
                            pairs1 = (Pair[]) pairList.toArray(new Pair[0]);
                        }
                        bundle = BundleFactory.bundleOf(Arrays.copyOf(pairs1, pairs1.length));
                    }
                    ArrayList arrayList4 = new ArrayList();
                    for (Map.Entry entry3 : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
                        String str4 = (String) entry3.getKey();
                        ArrayDeque arrayDeque2 = (ArrayDeque) entry3.getValue();
                        arrayList4.add(str4);
                        ArrayList arrayList5 = new ArrayList();
                        Iterator it3 = arrayDeque2.iterator();
                        while (it3.hasNext()) {
                            arrayList5.add(((NavEntryState) it3.next()).toBundle());
                        }
                        // One bundle list per saved stack, keyed by the prefix plus its name, with
                        // the list of names stored after the loop so each list can be found.
                        BundleWriter.putBundleList(bundle, "android-support-nav:controller:backStackStates:" + str4, arrayList5);
                    }
                    BundleWriter.putStringList(bundle, "android-support-nav:controller:backStackStates", arrayList4);
                }
                // The flag is written only when true.
                if (controller.deepLinkHandled) {
                    if (bundle == null) {
                        Map r14 = MapsKt.emptyMap();
                        Pair[] pairs1;
                        if (r14.isEmpty()) {
                            pairs1 = new Pair[0];
                        } else {
                            ArrayList pairList = new ArrayList(r14.size());
                            for (Map.Entry entry : (Set<Map.Entry>) r14.entrySet()) {
                                PairHelpers.addPair(entry, (String) entry.getKey(), pairList);
                            }
                            pairs1 = (Pair[]) pairList.toArray(new Pair[0]);
                        }
                        bundle = BundleFactory.bundleOf(Arrays.copyOf(pairs1, pairs1.length));
                    }
                    bundle.putBoolean("android-support-nav:controller:deepLinkHandled", controller.deepLinkHandled);
                }
                // Null when no section wrote anything.
                return bundle;
            }
            case 19:
                // Tags 19 to 22 ask an IntrinsicSized for its min or max intrinsic width or height
                // at the given Integer size.
                return ((IntrinsicSized) obj).minIntrinsicWidth((Integer) obj2);
            case 20:
                return ((IntrinsicSized) obj).maxIntrinsicWidth((Integer) obj2);
            case 21:
                return ((IntrinsicSized) obj).minIntrinsicHeight((Integer) obj2);
            case 22:
                return ((IntrinsicSized) obj).maxIntrinsicHeight((Integer) obj2);
            case 23:
                // Forwards to a static helper of SafeCollector, as tags 0 to 3 do for their
                // classes.
                return SafeCollector.a((Integer) obj, (CoroutineContext.Element) obj2);
            case 24: {
                SaverScope scopeReceiver3 = (SaverScope) obj;
                BundleSaveableStateHolder bundleSaveableStateHolder = (BundleSaveableStateHolder) obj2;
                // Refreshes savedStates from every live registry in the ScopeMap, then returns
                // that same map, or null when it is empty.
                Map map = bundleSaveableStateHolder.savedStates;
                ScopeMap r4 = bundleSaveableStateHolder.registries;
                Object[] keys = r4.keys;
                Object[] values = r4.values;
                long[] metadata = r4.metadata;
                // lastIndex is the last metadata word scanned; the final array element is never
                // read.
                int lastIndex = metadata.length - 2;
                if (lastIndex >= 0) {
                    int i6 = 0;
                    while (true) {
                        long word = metadata[i6];
                        // each metadata byte describes one slot; a clear high bit marks an occupied slot
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // The last word scans 7 slots and the others 8: i6 below lastIndex
                            // makes the shifted term 0, i6 equal to it makes it 1; e.g. lastIndex
                            // 2 scans 8, 8, then 7.
                            int slotCount = 8 - (~(i6 - lastIndex) >>> 31);
                            for (int i7 = 0; i7 < slotCount; i7++) {
                                // A low byte under 128 has a clear high bit, so slot i6 * 8 + i7
                                // holds a live key and value.
                                if ((0xffL & word) < 128L) {
                                    int index = (i6 << 3) + i7;
                                    Object key = keys[index];
                                    Map saved = ((RegistryHolder) values[index]).collectSaved();
                                    // An empty result removes the key rather than storing an empty
                                    // map.
                                    if (saved.isEmpty()) {
                                        map.remove(key);
                                    } else {
                                        map.put(key, saved);
                                    }
                                }
                                // Brings the next slot's byte into the low eight bits.
                                word >>= 8;
                            }
                            // Only the last word is partial, so the scan ends there.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (i6 == lastIndex) {
                            break;
                        }
                        i6++;
                    }
                }
                if (!map.isEmpty()) {
                    return map;
                }
                return obj3;
            }
            case 25: {
                SaverScope r22 = (SaverScope) obj;
                // Identity: the value is its own saved form.
                return obj2;
            }
            case 26:
                // Saves as [key, value saved with the default saver in the same scope].
                return CollectionsKt.arrayListOf(((FileResult2) obj2).key, ValueSaver.save(((FileResult2) obj2).value, ValueSaver.defaultSaver, (SaverScope) obj));
            case 27:
                return ((WrappedValue) obj2).value;
            case 28: {
                FloatPair floatPair = (FloatPair) obj2;
                // Saves as [first, second] boxed floats.
                return CollectionsKt.arrayListOf(Float.valueOf(floatPair.first), Float.valueOf(floatPair.second));
            }
            default: {
                // Default case: saves both longs of the pair, each wrapped in LongValue and saved
                // with packedSaver.
                SaverScope scopeReceiver4 = (SaverScope) obj;
                LongPair longPair = (LongPair) obj2;
                long j4 = longPair.first;
                LongValue longValue = new LongValue(j4);
                SaverBase saverBase = ValueSaver.packedSaver;
                LongPair longPair2 = (LongPair) obj2;
                long j5 = longPair2.second;
                return CollectionsKt.arrayListOf(ValueSaver.save(longValue, saverBase, scopeReceiver4), ValueSaver.save(new LongValue(j5), saverBase, scopeReceiver4));
            }
        }
    }

    /**
     * The int argument is ignored; only the tag is kept.
     */
    public TaggedFunction2(int i, byte b) {
        this.switching_field = b;
    }
}
