/*
 * Renders one item of a lazy list or grid as a Compose item-content function taking the item
 * scope, the item index, the composer and a changed-flags int. Each of the three constructors
 * fixes kind (0, 1 or 2) and stores its arguments in the same shared fields, and invoke casts
 * those fields back according to kind. Kind 0 draws a book card, kind 1 a series row in a grid,
 * and kind 2 a per-source search section with an error/retry row, a loading spinner and a
 * horizontal result row. Every branch caches its click callbacks in composer slots and rebuilds
 * them only when their inputs change.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.TextStyle;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

public final class PageContentLambda implements Function4 {
    // Selects which list item body invoke() renders.
    public final byte kind;
    /**
     * Indexed by the item index passed to invoke. The elements are Books for kind 0, Series for
     * kind 1 and LoadStates for kind 2.
     */
    public final List items;
    /**
     * This is a Context for kind 0 and a MangaDownloadManager for kinds 1 and 2.
     */
    public final Object host;
    /**
     * This is a Function1 callback for kinds 0 and 1, and the search query String for kind 2.
     */
    public final Object argument;
    /**
     * Holds a Set of ids. Each branch tests the current item's id against it to mark the item as
     * selected, and also passes it into the item's callbacks.
     */
    public final MutableState selectedIds;
    /**
     * This is a MutableState for kind 0, a Function2 for kind 1 and a CoroutineScope for kind 2.
     */
    public final Object handler;
    public final MutableState target;

    /**
     * Kind 2 constructor. The list must be an ArrayList, because invoke casts items to ArrayList
     * in that branch.
     */
    public PageContentLambda(ArrayList list, MangaDownloadManager mangaDownloadManager, String str, MutableState mutableState, CoroutineScope coroutineScope, MutableState mutableState2) {
        this.kind = 2;
        this.items = list;
        this.host = mangaDownloadManager;
        this.argument = str;
        this.selectedIds = mutableState;
        this.handler = coroutineScope;
        this.target = mutableState2;
    }

    /**
     * Kind 1 constructor. The Function2 goes into handler and the Function1 into argument.
     */
    public PageContentLambda(List list, MangaDownloadManager mangaDownloadManager, Function1 function1, Function2 function2, MutableState mutableState, MutableState mutableState2) {
        this.kind = 1;
        this.items = list;
        this.host = mangaDownloadManager;
        this.argument = function1;
        this.handler = function2;
        this.selectedIds = mutableState;
        this.target = mutableState2;
    }

    /**
     * Kind 0 constructor. The third MutableState goes into handler, so handler is a state holder
     * only for this kind.
     */
    public PageContentLambda(List list, Context context, Function1 function1, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.kind = 0;
        this.items = list;
        this.host = context;
        this.argument = function1;
        this.selectedIds = mutableState;
        this.target = mutableState2;
        this.handler = mutableState3;
    }

    /**
     * obj is the item scope, obj2 the index, obj3 the composer and obj4 the incoming changed
     * flags. Each branch returns Unit and either emits the item or skips its group.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Sentinel that rememberedValue returns for an unfilled slot. Each remember block below
        // compares against it to decide whether to build a new callback.
        Object empty = Composer.Empty;
        switch (this.kind) {
            case 0: {
                LazyItemScope itemScope = (LazyItemScope) obj;
                int intValue2 = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int intValue3 = ((Number) obj4).intValue();
                Function1 function1 = (Function1) this.argument;
                int i4;
                // If neither bit of mask 6 is set by the caller, the scope's change state is added
                // as 4 (changed) or 2 (unchanged). The next check does the same for the index with
                // 32 or 16. Example: incoming 0 with both unchanged gives 2|16 = 18.
                if ((intValue3 & 6) == 0) {
                    i4 = intValue3 | (composer.changed(itemScope) ? 4 : 2);
                } else {
                    i4 = intValue3;
                }
                if ((intValue3 & 48) == 0) {
                    i4 |= composer.changed(intValue2) ? 32 : 16;
                }
                // The body runs unless the flags masked with 147 equal exactly 146. Example: 18 &
                // 147 = 18, which is not 146, so it runs. Only with bit 128 also set would 146 be
                // reached and the group be skipped.
                if (composer.shouldExecute(i4 & 1, (i4 & 147) != 146)) {
                    Book book = (Book) this.items.get(intValue2);
                    composer.startReplaceableGroup(238930540);
                    // The cover file is looked up through the app container's library on every
                    // composition. It is not cached in a slot.
                    File coverFile = AppContainerAccessKt.getAppContainer((Context) this.host).getLibrary().coverFile(book);
                    // Selection is membership of this book's bookId in the set currently held by
                    // selectedIds.
                    boolean contains = ((Set) this.selectedIds.getValue()).contains(book.bookId);
                    boolean changed = composer.changedInstance(book) | composer.changed(function1);
                    // Slots are read in call order, so these four remember blocks must keep their
                    // order and count on every run. Reordering or conditionally skipping one would
                    // hand each block another block's cached callback.
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == empty) {
                        // Rebuilt when the book instance or the Function1 changes. The three
                        // blocks below depend only on the book.
                        rememberedValue = new BookActionLambda(book, function1, this.selectedIds, (byte) 1);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(book);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == empty) {
                        rememberedValue2 = new BookCallbackLambda(book, this.target, (byte) 0);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    Function0 function02 = (Function0) rememberedValue2;
                    boolean changedInstance3 = composer.changedInstance(book);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changedInstance3 || rememberedValue3 == empty) {
                        rememberedValue3 = new BookCallbackLambda(book, (MutableState) this.handler, (byte) 1);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    Function0 function03 = (Function0) rememberedValue3;
                    boolean changedInstance4 = composer.changedInstance(book);
                    Object rememberedValue4 = composer.rememberedValue();
                    if (changedInstance4 || rememberedValue4 == empty) {
                        rememberedValue4 = new BookCallbackLambda(book, this.selectedIds, (byte) 2);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    Function0 function04 = (Function0) rememberedValue4;
                    Book.Companion companion = Book.Companion;
                    // The card gets the cover, the four callbacks in order and the selection flag.
                    // The fixed null is passed in the sixth argument position.
                    Defaults.bookCard(book, coverFile, function0, function02, function03, null, contains, function04, composer, 8);
                    composer.endReplaceGroup();
                } else {
                    // When the flags allow skipping, the previously emitted content for this group
                    // is kept untouched.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                LazyGridItemScope itemScope2 = (LazyGridItemScope) obj;
                int intValue4 = ((Number) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int intValue5 = ((Number) obj4).intValue();
                Function2 function23 = (Function2) this.handler;
                Function1 function12 = (Function1) this.argument;
                MangaDownloadManager mangaDownloadManager = (MangaDownloadManager) this.host;
                int i6;
                if ((intValue5 & 6) == 0) {
                    i6 = intValue5 | (composer2.changed(itemScope2) ? 4 : 2);
                } else {
                    i6 = intValue5;
                }
                if ((intValue5 & 48) == 0) {
                    i6 |= composer2.changed(intValue4) ? 32 : 16;
                }
                if (composer2.shouldExecute(i6 & 1, (i6 & 147) != 146)) {
                    // Each grid item wraps its Series in a new Manga on every run. Because of
                    // this, the changedInstance(manga) checks below compare a fresh object each
                    // time.
                    Manga manga = new Manga((Series) this.items.get(intValue4));
                    composer2.startReplaceableGroup(287056396);
                    String str3 = manga.title;
                    List list = manga.chapters;
                    // Throws NullPointerException if host is null, before the static coverImage
                    // call below, which would otherwise not touch the instance.
                    mangaDownloadManager.getClass();
                    Object cover = MangaDownloadManager.coverImage(manga.series);
                    // With no chapters the subtitle is the summary. Otherwise it reads
                    // "<unreadCount> unread · " followed by the pluralized chapter count, for
                    // example "3 unread · 10 chapters" when pluralize adds the plural suffix.
                    String sb = list.isEmpty() ? manga.summary : manga.unreadCount() + " unread \u00b7 " + ComposeUtils.pluralize(Integer.valueOf(list.size()), "chapter");
                    // The cast makes this a float division. Example: 4 read of 10 chapters gives
                    // 0.4. An empty chapter list gives 0 instead of the NaN that 0/0 would
                    // produce.
                    float progress = !list.isEmpty() ? (float) manga.readCount() / list.size() : 0.0f;
                    // The row is flagged as started whenever any last-read marker exists.
                    boolean z = manga.lastRead != null;
                    boolean contains2 = ((Set) this.selectedIds.getValue()).contains(manga.key.id());
                    int unread = manga.unreadCount();
                    boolean changed2 = composer2.changedInstance(manga) | composer2.changed(function12);
                    Object rememberedValue5 = composer2.rememberedValue();
                    if (changed2 || rememberedValue5 == empty) {
                        // This selection callback is keyed by the manga's id rather than the
                        // Series. It is rebuilt when either the manga instance or the Function1
                        // changes.
                        rememberedValue5 = new BookActionLambda(manga.key.id(), function12, this.selectedIds, (byte) 6);
                        composer2.updateRememberedValue(rememberedValue5);
                    }
                    Function0 function04 = (Function0) rememberedValue5;
                    boolean changed3 = composer2.changed(function23) | composer2.changedInstance(manga) | composer2.changedInstance(mangaDownloadManager);
                    Object rememberedValue6 = composer2.rememberedValue();
                    if (changed3 || rememberedValue6 == empty) {
                        // The main action callback depends on the Function2, the manga and the
                        // download manager.
                        rememberedValue6 = new SeriesActionLambda(function23, manga, mangaDownloadManager, (byte) 0);
                        composer2.updateRememberedValue(rememberedValue6);
                    }
                    Function0 function05 = (Function0) rememberedValue6;
                    boolean changedInstance6 = composer2.changedInstance(manga);
                    Object rememberedValue7 = composer2.rememberedValue();
                    if (changedInstance6 || rememberedValue7 == empty) {
                        // Two toggles share ToggleSetAction over the same series: variant 0 acts
                        // on target and variant 1 on selectedIds.
                        rememberedValue7 = new ToggleSetAction(manga.series, this.target, (byte) 0);
                        composer2.updateRememberedValue(rememberedValue7);
                    }
                    Function0 function06 = (Function0) rememberedValue7;
                    boolean changedInstance7 = composer2.changedInstance(manga);
                    Object rememberedValue8 = composer2.rememberedValue();
                    if (changedInstance7 || rememberedValue8 == empty) {
                        rememberedValue8 = new ToggleSetAction(manga.series, this.selectedIds, (byte) 1);
                        composer2.updateRememberedValue(rememberedValue8);
                    }
                    // The unread count passed last is computed again here rather than reused from
                    // the subtitle.
                    SeriesCardsE7.categoryRow(str3, cover, sb, progress, z, function04, function05, function06, null, contains2, (Function0) rememberedValue8, unread, composer2, 0);
                    composer2.endReplaceGroup();
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Kind 2 renders one source's search section. query is the text used when building
                // that source's result row.
                String query = (String) this.argument;
                LazyItemScope itemScope3 = (LazyItemScope) obj;
                int intValue6 = ((Number) obj2).intValue();
                Composer composer3 = (Composer) obj3;
                int intValue7 = ((Number) obj4).intValue();
                MangaDownloadManager mangaDownloadManager2 = (MangaDownloadManager) this.host;
                CoroutineScope coroutineScope = (CoroutineScope) this.handler;
                int i8;
                if ((intValue7 & 6) == 0) {
                    i8 = intValue7 | (composer3.changed(itemScope3) ? 4 : 2);
                } else {
                    i8 = intValue7;
                }
                if ((intValue7 & 48) == 0) {
                    i8 |= composer3.changed(intValue6) ? 32 : 16;
                }
                if (composer3.shouldExecute(i8 & 1, (i8 & 147) != 146)) {
                    // Each index selects one source's LoadState. That state carries the source
                    // name, a failed flag, a loading check and the results list.
                    LoadState loadState = (LoadState) ((ArrayList) this.items).get(intValue6);
                    composer3.startReplaceableGroup(1381730248);
                    Modifier modifierFactory = ModifierFactory.INSTANCE;
                    Modifier padded = TextInheritKt.paddingWithMask(modifierFactory, 0.0f, 18.0f, 0.0f, 0.0f, 13);
                    MeasureBlock rowPolicy = LayoutPolicy.rowPolicy(Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), composer3, 0);
                    int hashInt = Long.hashCode(composer3.compositeKeyHashCode);
                    CompositionLocalMap currentCompositionLocalMap = composer3.getCurrentCompositionLocalMap();
                    Modifier viewportMargins = ModifierKt.viewportMargins(composer3, padded);
                    ComposeUiNode.Companion.getClass();
                    // Opens the outer layout node. A new node is created on first composition
                    // (inserting), otherwise the existing one is reused. Its measure policy,
                    // composition locals, key hash and modifier are then written through the
                    // setters below. It stays open until the endNode just before the final
                    // endReplaceGroup.
                    composer3.startNode();
                    boolean inserting = composer3.inserting;
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    if (inserting) {
                        composer3.createNode(nodeFactory);
                    } else {
                        composer3.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    // These setters are fetched once and reused for the nested row below, so both
                    // nodes are configured the same way.
                    ComposerSetters.set(composer3, rowPolicy, setMeasurePolicy);
                    Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    ComposerSetters.set(composer3, currentCompositionLocalMap, setLocalMap);
                    Integer hashCode = hashInt;
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    ComposerSetters.set(composer3, hashCode, setKeyHash);
                    ComposerSetters.updater(composer3);
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    ComposerSetters.set(composer3, viewportMargins, setModifier);
                    // The source's name is shown as the section title in the primary text color.
                    String sourceName = loadState.source.name;
                    TextStyle titleStyle = StringResources.titleStyle;
                    ActionButton.Text(sourceName, null, ColorPalette.primaryText, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer3, 0, 0, 131066);
                    // failed is read from observable state, so a change to it recomposes this
                    // item.
                    boolean failed = (Boolean) loadState.failed.getValue();
                    MutableState target = this.target;
                    if (failed) {
                        // Each branch opens a group with its own key, so switching between the
                        // failed and normal layouts replaces the group instead of reusing
                        // mismatched slots. The empty else group keeps both branches shaped alike.
                        composer3.startReplaceableGroup(-196678145);
                        androidx.compose.ui.Alignment.Vertical vertical = androidx.compose.ui.Alignment.Companion.getCenterVertically();
                        RowMeasureBlock rowPolicy2 = RowLayoutPolicy.measurePolicy(Arrangement.INSTANCE.getStart(), vertical, composer3, 48);
                        int hashInt2 = Long.hashCode(composer3.compositeKeyHashCode);
                        CompositionLocalMap currentCompositionLocalMap2 = composer3.getCurrentCompositionLocalMap();
                        Modifier viewportMargins2 = ModifierKt.viewportMargins(composer3, modifierFactory);
                        // Opens the nested row holding the error message, a spacer and Retry. It
                        // is closed by the endNode before this group ends.
                        composer3.startNode();
                        if (composer3.inserting) {
                            composer3.createNode(nodeFactory);
                        } else {
                            composer3.useNode();
                        }
                        ComposerSetters.set(composer3, rowPolicy2, setMeasurePolicy);
                        ComposerSetters.set(composer3, currentCompositionLocalMap2, setLocalMap);
                        ComposerSetters.set(composer3, hashInt2, setKeyHash);
                        ComposerSetters.set(composer3, viewportMargins2, setModifier);
                        // Example message: "Couldn't search " + name + ".".
                        String message = MiscUtils.concatThreeStrings("Couldn't search ", loadState.source.name, ".");
                        TextStyle messageStyle = StringResources.messageStyle;
                        ActionButton.Text(message, null, ColorPalette.errorText, 0L, 0L, null, 0L, 0, false, 0, 0, messageStyle, composer3, 0, 0, 131066);
                        UiHelpersKt.Spacer(composer3, SizeModifiers.height(modifierFactory, 8.0f));
                        TextStyle keyObject = StringResources.actionStyle;
                        long j = ColorPalette.link;
                        // The retry callback is rebuilt if the scope, manager, target state or
                        // this LoadState instance changes.
                        boolean changed4 = composer3.changedInstance(coroutineScope) | composer3.changedInstance(mangaDownloadManager2) | composer3.changed(target) | composer3.changedInstance(loadState);
                        Object rememberedValue9 = composer3.rememberedValue();
                        if (changed4 || rememberedValue9 == empty) {
                            rememberedValue9 = new ShelfRetryLambda(coroutineScope, loadState, mangaDownloadManager2, target, (byte) 0);
                            composer3.updateRememberedValue(rememberedValue9);
                        }
                        // Retry is plain text made clickable, wrapped in 6 of padding around the
                        // clickable area.
                        ActionButton.Text("Retry", TextInheritKt.padding(ClickableModifiers.clickable(modifierFactory, false, null, null, (Function0) rememberedValue9, 15), 6.0f), j, 0L, 0L, null, 0L, 0, false, 0, 0, keyObject, composer3, 6, 0, 131064);
                        composer3.endNode();
                        composer3.endReplaceGroup();
                    } else {
                        composer3.startReplaceableGroup(-1801709237);
                        composer3.endReplaceGroup();
                    }
                    // The spinner shows only while loading with no results yet. Once partial
                    // results exist, they are shown without the spinner.
                    if (loadState.isLoading() && loadState.results.isEmpty()) {
                        composer3.startReplaceableGroup(-196665190);
                        StepStyle.visit(SizeModifiers.size(TextInheritKt.padding(modifierFactory, 12.0f), 18.0f), ColorPalette.progress, 2.0f, 0L, 0, 0.0f, composer3, 390, 56);
                    } else {
                        composer3.startReplaceableGroup(-1801558453);
                    }
                    // This single end call closes whichever of the two groups just opened.
                    composer3.endReplaceGroup();
                    Modifier fillWidth = TextInheritKt.fillMaxWidth(0.0f, 1);
                    Arrangement.HorizontalOrVertical spacing = Arrangements.spacedBy(12.0f);
                    // The result row's content lambda depends on six inputs. Any change among
                    // loadState, manager, query, selectedIds, scope or target forces a new
                    // ShelfRuleLambda and so a new row content.
                    boolean changed5 = composer3.changedInstance(loadState) | composer3.changedInstance(mangaDownloadManager2) | composer3.changed(query);
                    MutableState selected = this.selectedIds;
                    boolean changed6 = changed5 | composer3.changed(selected) | composer3.changedInstance(coroutineScope);
                    boolean changed7 = composer3.changed(target) | changed6;
                    Object rememberedValue10 = composer3.rememberedValue();
                    if (changed7 || rememberedValue10 == empty) {
                        rememberedValue10 = new ShelfRuleLambda(loadState, (MangaDownloadManager) this.host, query, selected, (CoroutineScope) this.handler, this.target);
                        composer3.updateRememberedValue(rememberedValue10);
                    }
                    // Results are laid out in a full-width horizontal lazy row spaced 12 apart.
                    // Its items come from the remembered content function.
                    LazyLayouts.lazyRow(null, null, fillWidth, false, spacing, null, null, false, null, (Function1) rememberedValue10, composer3, 24960, 491);
                    // Closes the outer node opened for this section, after every child has been
                    // emitted into it.
                    composer3.endNode();
                    composer3.endReplaceGroup();
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
