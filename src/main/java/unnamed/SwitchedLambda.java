/*
 * Every invoke receives a Composer and an Integer and runs the switch branch named by kind, one of
 * twenty-one branches. Each constructor fixes kind and fills first, second, third and index.
 * invoke casts those fields back to the types its branch expects, so a constructor's kind and
 * argument types must agree or the cast throws ClassCastException. Most branches forward the
 * fields to another composable with flags from Composer.updateChangedFlags. Kind 5 instead builds
 * a searchable chapter list inline and reads the Integer's bits.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import top.almedor.plothaven.feature.reader.EbookReaderActivity;

// Several composable lambda bodies merged into one class; kind selects the body.
public final class SwitchedLambda implements Function2 {
    /**
     * kind is set once by the constructor; values 0 to 19 have their own branch, and any other
     * value runs the Bus branch.
     */
    public final byte kind;
    /**
     * For kinds 0, 5, 6 and 13, index is passed or compared as a plain argument; for every other
     * kind it is the base of the changed flags.
     */
    public final int index;
    /**
     * first, second and third are declared as Object so every branch can reuse them, and each
     * branch decides which cast each one gets.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind 13 and drops the trailing int.
     */
    public SwitchedLambda(Object first, Object second, int index, Object third, int ignored) {
        this.kind = 13;
        this.first = first;
        this.second = second;
        this.index = index;
        this.third = third;
    }

    /**
     * Fixes kind 0; the parameters arrive in a different order from the fields they fill, and the
     * trailing int is dropped.
     */
    public SwitchedLambda(int index, Function0 first, Function1 third, Function0 second, int ignored) {
        this.kind = 0;
        this.index = index;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Fixes kind 4, matching the SessionState, MutableState and ComposableLambda3 casts in that
     * branch.
     */
    public SwitchedLambda(SessionState first, MutableState second, ComposableLambda3 third, int index) {
        this.kind = 4;
        this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
    }

    /**
     * Takes kind directly. Kinds 1 to 3, 7 to 9, 11, 12, 14 to 16, 18, 19 and any unhandled value
     * have no fixed constructor, so they are reachable only through this constructor and the next.
     */
    public SwitchedLambda(Object first,
                          Object second,
                          Object third,
                          int index,
                          byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
    }

    /**
     * Same as the previous constructor, except that first is typed Function0 and comes third in
     * the parameter list.
     */
    public SwitchedLambda(Object second,
                          Object third,
                          Function0 first,
                          int index,
                          byte kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
        this.index = index;
    }

    /**
     * Fixes kind 10, the sourcesScreen branch.
     */
    public SwitchedLambda(String first, Function1 third, SourceSearchViewModel second, int index) {
        this.kind = 10;
        this.first = first;
        this.third = third;
        this.second = second;
        this.index = index;
    }

    /**
     * Fixes kind 6 and drops the trailing int.
     */
    public SwitchedLambda(List second, int index, Function0 first, Function1 third, int ignored) {
        this.kind = 6;
        this.second = second;
        this.index = index;
        this.first = first;
        this.third = third;
    }

    /**
     * Fixes kind 5, the inline chapter-list branch, in which second must be the MutableState
     * holding the filter text.
     */
    public SwitchedLambda(List first, Function1 third, int index, MutableState second) {
        this.kind = 5;
        this.first = first;
        this.third = third;
        this.index = index;
        this.second = second;
    }

    /**
     * Fixes kind 17, the categoryListScreen branch.
     */
    public SwitchedLambda(Function1 third, Function2 second, Function0 first, int index) {
        this.kind = 17;
        this.third = third;
        this.second = second;
        this.first = first;
        this.index = index;
    }

    /**
     * Every branch casts the Integer argument, but only kind 5 uses its value; all other branches
     * derive their flags from index or a constant.
     */
    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                var block = (Function0) first;
                var onDismiss = (Function1) third;
                var onReset = (Function0) second;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                // Kinds 0 and 13 pass index as a plain argument, so their changed flags come from
                // the constant 1.
                int changed = Composer.updateChangedFlags(1);
                SwitchedLambdaSlots.b(index, block, onDismiss, onReset, composer, changed);
            }
            return Unit.INSTANCE;
            case 1: {
                var block = (Function0) first;
                var options = (RequestOptions) second;
                var content = (ComposableLambda3) third;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                // index | 1 forces the lowest bit on, so index 4 gives 5 and index 5 stays 5.
                int changed = Composer.updateChangedFlags(index | 1);
                Defaults.f(block, options,
                        content, composer,
                        changed);
            }
            return Unit.INSTANCE;
            case 2: {
                var style = (ContentStyle) first;
                var threshold = (LongComputation) second;
                var content = (ComposableLambda3) third;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                int changed = Composer.updateChangedFlags(index | 1);
                SwitchedLambdaSlots.d(style, threshold,
                        content, composer,
                        changed);
            }
            return Unit.INSTANCE;
            case 3: {
                var config = (Modifier) first;
                var modifier = (StateDelegate) second;
                var onReset = (ComposableLambda3) third;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                int changed = Composer.updateChangedFlags(index | 1);
                SwitchedLambdaSlots.h(config, modifier,
                        onReset, composer,
                        changed);
            }
            return Unit.INSTANCE;
            case 4: {
                var dialogProperties = (SessionState) first;
                var onDismissRequest = (MutableState) second;
                var content = (ComposableLambda3) third;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                int changed = Composer.updateChangedFlags(index | 1);
                SwitchedLambdaSlots.k(dialogProperties, onDismissRequest,
                        content, composer,
                        changed);
            }
            return Unit.INSTANCE;
            case 5: {
                var chapters = (List) first;
                var onSelect = (Function1) third;
                var filter = (MutableState) second;

                Composer composer = (Composer) o1;
                int num = (Integer) o2;
                // composer.shouldExecute gets bit 0 of num and whether the low two bits differ
                // from 2. For num 6 that is 0 and false, and for num 3 it is 1 and true. When it
                // returns false, the whole group is skipped.
                if (composer.shouldExecute(num & 1, (num & 3) != 2)) {
                    // The subtitle is built from the size of the full chapter list, not the
                    // filtered one.
                    String string = ComposeUtils.m(chapters.size(), "chapter");
                    Components.j("Chapters", string, composer, 6, 0);
                    var value = (String) filter.getValue();
                    var onFilterChange = composer.rememberedValue();
                    Object empty = Composer.Empty;
                    // The filter setter is built once, while the remembered slot still holds
                    // Composer.Empty, and is reused afterwards.
                    if (onFilterChange == empty) {
                        onFilterChange = new SwitchedStateLambda(filter, (byte) 2);
                        composer.updateRememberedValue(onFilterChange);
                    }
                    AppComponentsKt.searchBar(value, (Function1) onFilterChange, "Find a chapter\u2026", SizeModifiers.e(
                            Padding.paddingSymmetric(Modifier.Companion, 20.0f, 0.0f, 2), 1.0f), null, 44.0f, false, composer, 200112, 80);

                    // Keep chapters whose name matches the filter, newest first
                    Iterable indexedChapters = CollectionsKt.withIndex(chapters);
                    ArrayList matches = new ArrayList();
                    Iterator it = indexedChapters.iterator();
                    while (true) {
                        if (!it.hasNext()) break;
                        Object element = it.next();
                        var entry = (IndexedValue) element;
                        // A blank filter keeps every chapter; otherwise the name must contain the
                        // filter text, compared ignoring case.
                        if (StringsKt.isBlank((String) filter.getValue()) || StringsKt.contains(((ReaderChapter) entry.getValue()).getName(), (String) filter.getValue(), true)) {
                            matches.add(element);
                        }
                    }
                    // Reversing puts the last input chapter first, so with chapters 0 to 9 and a
                    // blank filter the order becomes 9, 8, and so on down to 0.
                    List filteredEntries = CollectionsKt.reversed(matches);
                    var listModifier = SizeModifiers.h(Modifier.Companion, 0.0f, 520.0f, 1);

                    // Finds where the chapter whose original index equals index sits in the
                    // filtered, reversed list, or -1 when the filter hides it. With the example
                    // above and index 4, the result is 5.
                    Iterator entries = filteredEntries.iterator();
                    int i = 0;
                    while (true) {
                        if (!entries.hasNext()) {
                            i = -1;
                            break;
                        } else if (((IndexedValue) entries.next()).getIndex() == index) {
                            break;
                        } else {
                            i++;
                        }
                    }
                    int anchorIdx = i;
                    // The list starts three rows above that chapter but never below 0, so position
                    // 5 gives 2, while 1 or -1 give 0.
                    var listState = ListStates.remember(RangesKt.coerceAtLeast(anchorIdx - 3, 0), composer, 0, 2);
                    // The non-short-circuit | makes all three change checks run, even when an
                    // earlier one is already true.
                    boolean invalid = composer.changedInstance(filteredEntries) | composer.changed(onSelect) | composer.changed(index);
                    Object itemContent = composer.rememberedValue();
                    // The item lambda is rebuilt on first composition, or when the list instance,
                    // onSelect or index changes.
                    if (invalid || itemContent == empty) {
                        itemContent = new DrawAction(filteredEntries, onSelect, index, (byte) 1);
                        composer.updateRememberedValue(itemContent);
                    }
                    CommonUtils.decoratedTextField(listModifier, listState, null, null, null, null, false, null, (Function1) itemContent, composer, 6, 508);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                var chapters = (List) second;
                var onDismiss = (Function0) first;
                var onSel = (Function1) third;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                // The fixed value 385 supplies the flags, since here index is a plain argument to
                // ChapterListDialog.
                int changed = Composer.updateChangedFlags(385);
                ReaderUtilsKt.ChapterListDialog(chapters, index,
                        onDismiss, onSel, composer,
                        changed);
            }
            return Unit.INSTANCE;
            case 7: {
                var instance = (ComposableLambda3) first;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                // Here updateChangedFlags takes index unchanged and the lowest bit is set on its
                // result, the reverse of the other branches.
                int changed = Composer.updateChangedFlags(index) | 1;
                // second and third go uncast to the stored ComposableLambda3 as its two arguments.
                instance.invoke(second, third,
                        composer, changed);
            }
            return Unit.INSTANCE;
            case 8: {
                var modifier = (ContentKey) first;
                var contentWrapper = (Modifier) second;
                var content = (ComposableLambda3) third;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                int changed = Composer.updateChangedFlags(index | 1);
                KeyedContent.a(modifier, contentWrapper, content, composer,
                        changed);
            }
            return Unit.INSTANCE;
            case 9: {
                var items = (Resource) second;
                var onToggle = third;
                var storage = (Function0) first;

                Composer composer = (Composer) o1;
                ((Integer) o2).intValue();
                ComposeThemeHelpers.ExpandableSection(items, onToggle, storage, composer, Composer.updateChangedFlags(index | 1));
            }
            return Unit.INSTANCE;
            case 10: {
                var query = (String) first;
                var filter = (Function1) third;
                var searchViewModel = (SourceSearchViewModel) second;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                int changed = Composer.updateChangedFlags(index | 1);
                CommonUtils.sourcesScreen(query, filter,
                        searchViewModel, composer, changed);
            }
            return Unit.INSTANCE;
            case 11: {
                var onDelete = (Function0) first;
                var item = (EbookReaderActivity) second;
                var annotation = (Annotation) third;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                int stability = EbookReaderActivity.$stable;

                // The activity in second is the receiver of AnnotationRow, with annotation and
                // onDelete as its arguments.
                item.AnnotationRow(annotation, onDelete, composer, Composer.updateChangedFlags(index | 1));
            }
            return Unit.INSTANCE;
            case 12: {
                var onClose = (Function0) first;
                var receiver = (EbookReaderActivity) second;
                var document = (BookDocument) third;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                int stability = EbookReaderActivity.$stable;

                // Unlike kind 11, the activity is passed as the first argument of a static
                // SearchPanel.
                ReaderSheetsKt.SearchPanel(receiver, document, onClose, composer, Composer.updateChangedFlags(index | 1));
            }
            return Unit.INSTANCE;
            case 13: {
                var watcher1 = first;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                int changed = Composer.updateChangedFlags(1);
                // first, second and third all go through uncast, with index as a plain argument.
                SwitchedLambdaSlots.e(watcher1, second, index, third, composer, changed);
            }
            return Unit.INSTANCE;
            case 14: {
                var listeners = (androidx.compose.runtime.saveable.SaveableStateHolder) first;
                var element = (ComposableLambda3) third;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                // second is the key for SaveableStateProvider, and third, a ComposableLambda3, is
                // cast to Function2 as its content.
                listeners.SaveableStateProvider(second, (Function2) element,
                        composer, Composer.updateChangedFlags(index | 1));
            }
            return Unit.INSTANCE;
            case 15: {
                var assetManager = (androidx.lifecycle.LifecycleOwner) first;
                var name = (ResumedOwner) second;
                var callback = (Function1) third;

                Composer composer = (Composer) o1;
                ((Integer) o2).intValue();
                // Kinds 15 and 16 differ only in the owner type expected in second and in calling
                // b or d.
                LifecycleComposables.b(assetManager, name, callback, composer, Composer.updateChangedFlags(index | 1));
            }
            return Unit.INSTANCE;
            case 16: {
                var assetManager = (androidx.lifecycle.LifecycleOwner) first;
                var name = (StartedOwner) second;
                var callback = (Function1) third;

                Composer composer = (Composer) o1;
                ((Integer) o2).intValue();
                LifecycleComposables.d(assetManager, name, callback, composer, Composer.updateChangedFlags(index | 1));
            }
            return Unit.INSTANCE;
            case 17: {
                var onFilterChanged = (Function1) third;
                var categories = (Function2) second;
                var onRefresh = (Function0) first;

                Composer composer = (Composer) o1;
                ((Integer) o2).intValue();
                CommonUtils.categoryListScreen(onFilterChanged, categories, onRefresh, composer, Composer.updateChangedFlags(index | 1));
            }
            return Unit.INSTANCE;
            case 18: {
                var handler = (BundleSaveableStateHolder) first;
                var content = (ComposableLambda3) third;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                handler.Content(second, content, composer, Composer.updateChangedFlags(index | 1));
            }
            return Unit.INSTANCE;
            case 19: {
                var argument = (RenderSource) first;
                var rendererState = (Modifier) second;
                var onInit = (Function2) third;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                SwitchedLambdaSlots.s(argument, rendererState, onInit, composer, Composer.updateChangedFlags(index | 1));
            }
            return Unit.INSTANCE;
            default: {
                // Any kind outside 0 to 19 lands here, so a constructor given an unhandled kind
                // runs Bus.b with second cast to an array.
                var eventBus = (Bus) first;
                var entries = (Object[]) second;
                var onDismiss = (Function1) third;

                var composer = (Composer) o1;
                ((Integer) o2).getClass();
                eventBus.b(entries, onDismiss, composer,
                        Composer.updateChangedFlags(index | 1));

            }
            return Unit.INSTANCE;
        }

    }
}
