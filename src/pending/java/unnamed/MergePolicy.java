/*
 * Packs many unrelated two-argument functions into one class, with the byte kind choosing the
 * branch. Some branches save or read index and phase values from state holders. Others merge
 * semantics values by keeping the first, concatenating lists or throwing, and one compares items
 * on a float property. The rest look up serializers, run settings sections or format day and hour
 * labels. Each branch casts its arguments to its own types, so pairing a kind with the wrong
 * argument types throws ClassCastException.
 */
package unnamed;

import androidx.compose.runtime.saveable.SaverScope;
import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import kotlinx.serialization.SerializersCacheKt;

public final class MergePolicy implements Function2 {
    /**
     * Kinds 0 to 28 have their own branches; any other value falls into the hour-label default.
     */
    public final byte kind;

    public MergePolicy(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                SaverScope ui = (SaverScope) obj;
                IndexedPair indexedPair = (IndexedPair) obj2;
                // The pair is saved as a two-element list: the index wrapped in IndexHolder and
                // saved through ValueSaver with BundleCompat.w, then the value itself unchanged.
                return CollectionsKt.arrayListOf(ValueSaver.save(new IndexHolder(indexedPair.index), BundleCompat.w, ui), indexedPair.value);
            case 1:
                SaverScope ui2 = (SaverScope) obj;
                IndexHolder indexHolder = (IndexHolder) obj2;
                return indexHolder.index;
            case 2:
                SaverScope ui3 = (SaverScope) obj;
                ScrollableController scrollableController = (ScrollableController) obj2;
                // Saves only the controller's current index by reading its state at the moment of
                // saving.
                return scrollableController.index.read();
            case 3:
                List list = (List) obj;
                List list2 = (List) obj2;
                // A null first list counts as empty, so null plus [b] gives [b]. The result is a
                // new list with the first list's items ahead of the second's.
                return CollectionsKt.plus(list == null ? CollectionsKt.emptyList() : list, list2);
            case 4:
                List list3 = (List) obj;
                List list4 = (List) obj2;
                // The first list is copied before the second is appended, so neither input
                // changes: [a] plus [b] gives a new [a, b]. When the first is null, the second
                // list itself is returned.
                if (list3 != null) {
                    List arrayList = CollectionsKt.toMutableList(list3);
                    if (arrayList != null) {
                        arrayList.addAll(list4);
                        list4 = arrayList;
                    }
                }
                return list4;
            case 5:
                Float f = (Float) obj;
                Float f2 = (Float) obj2;
                // Kinds 5, 8, 9, 10, 12 and 14 to 17 keep the existing first value and ignore the
                // second, whatever its content.
                return f;
            case 6:
                Unit unit = (Unit) obj;
                Unit unit2 = (Unit) obj2;
                // Kinds 6, 7 and 13 refuse any merge by throwing IllegalStateException, even when
                // both values are equal.
                throw new IllegalStateException("merge function called on unmergeable property IsPopup. A popup should not be a child of a clickable/focusable node.".toString());
            case 7:
                Unit unit3 = (Unit) obj;
                Unit unit4 = (Unit) obj2;
                throw new IllegalStateException("merge function called on unmergeable property IsDialog. A dialog should not be a child of a clickable/focusable node.".toString());
            case 8:
                SemanticsValue semanticsValue = (SemanticsValue) obj;
                SemanticsValue semanticsValue2 = (SemanticsValue) obj2;
                return semanticsValue;
            case 9:
                String str = (String) obj;
                String str2 = (String) obj2;
                return str;
            case 10:
                Unit unit5 = (Unit) obj;
                Unit unit6 = (Unit) obj2;
                return unit5;
            case 11:
                List list5 = (List) obj;
                List list6 = (List) obj2;
                if (list5 != null) {
                    // Same copy-then-append rule as kind 4.
                    List arrayList2 = CollectionsKt.toMutableList(list5);
                    if (arrayList2 != null) {
                        arrayList2.addAll(list6);
                        list6 = arrayList2;
                    }
                }
                return list6;
            case 12:
                StateValue stateValue = (StateValue) obj;
                StateValue stateValue2 = (StateValue) obj2;
                return stateValue;
            case 13:
                String str3 = (String) obj;
                String str4 = (String) obj2;
                throw new IllegalStateException("merge function called on unmergeable property PaneTitle.".toString());
            case 14:
                ClickableValue clickableValue = (ClickableValue) obj;
                ClickableValue clickableValue2 = (ClickableValue) obj2;
                return clickableValue;
            case 15:
                CollectionInfo collectionInfo = (CollectionInfo) obj;
                CollectionInfo collectionInfo2 = (CollectionInfo) obj2;
                return collectionInfo;
            case 16:
                RangeInfo rangeInfo = (RangeInfo) obj;
                RangeInfo rangeInfo2 = (RangeInfo) obj2;
                return rangeInfo;
            case 17:
                Boolean bool = (Boolean) obj;
                Boolean bool2 = (Boolean) obj2;
                return bool;
            case 18:
                // Reports to Diagnostics when either argument is non-null, and returns null in
                // every case.
                if (obj != null || obj2 != null) {
                    Diagnostics.report();
                }
                return null;
            case 19:
                // Returns the first argument unless it is null, in which case the second is
                // returned, possibly also null.
                return obj == null ? obj2 : obj;
            case 20:
                ChapterItem chapterItem = (ChapterItem) obj;
                ChapterItem chapterItem2 = (ChapterItem) obj2;
                // Orders two items by the float stored under SemanticsProperties.u, and a missing
                // value counts as 0. For 2.5 against a missing value, Float.compare(2.5, 0)
                // returns 1.
                SemanticsConfiguration semanticsConfiguration = chapterItem.semantics.configuration;
                Object valueOf = Float.valueOf(0.0f);
                SemanticsPropertyKey semanticsPropertyKey = SemanticsProperties.u;
                Object obj4 = semanticsConfiguration.d(semanticsPropertyKey);
                if (obj4 == null) {
                    obj4 = valueOf;
                }
                float floatValue = ((Number) obj4).floatValue();
                Object obj5 = chapterItem2.semantics.configuration.d(semanticsPropertyKey);
                if (obj5 != null) {
                    valueOf = obj5;
                }
                return Integer.valueOf(Float.compare(floatValue, ((Number) valueOf).floatValue()));
            case 21:
                // Kinds 21 and 22 pass the class and argument list straight to SerializersCacheKt.
                return SerializersCacheKt.e((KClass) obj, (List) obj2);
            case 22:
                return SerializersCacheKt.f((KClass) obj, (List) obj2);
            case 23:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Kinds 23 to 26 each run one settings section with flags derived from the
                // constant 1; the incoming Integer is unboxed and not used.
                SettingsScreens.generalSection(Composer.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 24:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                SettingsScreens.displaySection(Composer.updateChangedFlags(1), composer2);
                return Unit.INSTANCE;
            case 25:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                SettingsScreens.aboutSection(Composer.updateChangedFlags(1), composer3);
                return Unit.INSTANCE;
            case 26:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                SettingsScreens.advancedSection(Composer.updateChangedFlags(1), composer4);
                return Unit.INSTANCE;
            case 27:
                SaverScope ui4 = (SaverScope) obj;
                Widget widget = (Widget) obj2;
                // Saves the widget's current phase by reading the value of its draggable state's
                // phase state.
                return (Phase) widget.draggableState.phaseState.getValue();
            case 28:
                // DayOfWeek.of is 1-based with Monday as 1, so obj is a 0-based index: 0 gives the
                // full Monday name in the default locale. Indexes outside 0 to 6 throw
                // DateTimeException.
                return DayOfWeek.of(((Integer) obj).intValue() + 1).getDisplayName(TextStyle.FULL, Locale.getDefault()) + ", "
                        + CommonUtils.formatDuration(((Long) obj2).longValue());
            default:
                // The hour is printed without padding, so 9 becomes "9:00, " followed by the
                // formatted duration.
                return ((Integer) obj).intValue() + ":00, " + CommonUtils.formatDuration((Long) obj2);
        }
    }

    /**
     * The int argument is discarded, and only kind is kept.
     */
    public MergePolicy(int i, byte kind) {
        this.kind = kind;
    }
}
