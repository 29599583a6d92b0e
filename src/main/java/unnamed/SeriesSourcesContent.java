/*
 * Renders one of two composable bodies chosen by kind: a book list header (kind 0) or a series
 * source section (kind 1). Each constructor fixes kind and stores values of different types in the
 * same generic fields, which invoke casts back. invoke takes a receiver, a Composer and change
 * flags. When the composer asks for work, invoke builds layout nodes by hand; otherwise it skips
 * the whole group. Click handlers are kept in the composer's remembered slots and rebuilt only
 * when their captured inputs change. Each optional branch opens a replace group with its own key,
 * even when the group is empty, so the slots of shown and hidden branches stay separate.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.graphics.vector.ImageVector;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * invoke reads the receiver argument but never uses it; only the composer and the flags drive the
 * output.
 */
public final class SeriesSourcesContent implements Function3 {
    // 0: book list header, 1: source section of a series
    public final byte kind;
    /**
     * In kind 0 this is the title bar text; in kind 1 it is the label of the settings item that
     * opens the series.
     */
    public final String title;
    /**
     * In kind 0 it is optional content placed under the header column, skipped when null. In kind
     * 1 both the open callback and the continue callback capture it.
     */
    public final Function2 handler;
    /**
     * Holds the book list in kind 0 and the series id string in kind 1. The id keys most of the
     * remembered callbacks.
     */
    public final Object data;
    /**
     * Holds a selection state in kind 0. In kind 1 it holds the last chapter, which may be null;
     * when it is null the continue chip gets false.
     */
    public final Object chapter;
    /**
     * Holds an expanded state in kind 0. In kind 1 it holds the Series, whose chapters and
     * migration flags decide which parts appear.
     */
    public final Object series;
    /**
     * Holds a filter state in kind 0, whose string value is added to the summary when it is not
     * null. In kind 1 it holds the callback used by both the migrate chip and the find link.
     */
    public final Object onMigrate;
    public final Object manager;
    public final Object scope;
    /**
     * In kind 0 its Boolean value controls whether the animated panel is visible. In kind 1 it
     * switches the refresh label and gates the refresh chip.
     */
    public final MutableState refreshing;
    /**
     * In kind 0 it feeds the animated panel content. In kind 1 it holds nullable warning text,
     * which the refresh callback also receives.
     */
    public final MutableState message;
    /**
     * Holds a sort state in kind 0, whose value's label ends the summary. In kind 1 it holds the
     * callback that receives the migrated-to id.
     */
    public final Object onOpenSeries;

    /**
     * Builds the series source-section variant. Its parameter order differs from the kind 0
     * constructor at the end of the class.
     */
    public SeriesSourcesContent(String title, Function2 handler, String data, ChapterEntry chapter, Series series,
            Function1 onMigrate, MangaDownloadManager manager, CoroutineScope scope, MutableState refreshing,
            MutableState message, Function1 onOpenSeries) {
        kind = 1;
        this.title = title;
        this.handler = handler;
        this.data = data;
        this.chapter = chapter;
        this.series = series;
        this.onMigrate = onMigrate;
        this.manager = manager;
        this.scope = scope;
        this.refreshing = refreshing;
        this.message = message;
        this.onOpenSeries = onOpenSeries;
    }

    @Override
    public final Object invoke(Object receiver, Object composerObject, Object flagsObject) {
        byte kind = this.kind;
        // Every createNode call below uses this node constructor.
        Function0 constructor = ComposeUiNode.Companion.getConstructor();
        Object onOpenSeries = this.onOpenSeries;
        Object scope = this.scope;
        Object manager = this.manager;
        Object onMigrate = this.onMigrate;
        Object series = this.series;
        Object chapter = this.chapter;
        Object data = this.data;
        Function2 handler = this.handler;
        // Only 0 and 1 are ever set by the constructors, but any value other than 0 would fall
        // into the series branch.
        switch (kind) {
            case 0:
                {
                    List books = (List) data;
                    MutableState selectionState = (MutableState) chapter;
                    MutableState expandedState = (MutableState) series;
                    MutableState filterState = (MutableState) onMigrate;
                    MutableState pickerState = (MutableState) manager;
                    MutableState orderState = (MutableState) scope;
                    MutableState sortState = (MutableState) onOpenSeries;
                    Composer composer = (Composer) composerObject;
                    int flags = (Integer) flagsObject;
                    // The second argument is false only when bit 4 of flags is set and bit 0 is
                    // clear. For example, flags 16 gives 16 & 0x11 = 16 (false), while flags 17
                    // gives 17 (true). When shouldExecute returns false, skipToGroupEnd runs
                    // instead.
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        // Every modifier in this branch is chained onto this empty base.
                        Modifier base = DefaultSpacing.EMPTY;
                        Modifier padded = Padding.padding(base, 0.0F, 18.0F, 0.0F, 6.0F, 5);
                        MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                                composer, 0);
                        // Long.hashCode folds the composer's long composite key into the int that
                        // the key-hash setter takes.
                        int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
                        // A node is created only while the composer is inserting; on later passes
                        // the existing node is reused. The setters below must run after this
                        // choice and before any children are emitted.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposerSetters.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        ComposerSetters.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                        ComposerSetters.updater(composer);
                        ComposerSetters.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                        // The null case still opens a replace group, with a key of its own, so the
                        // endReplaceGroup below always has a group to close. The distinct keys
                        // also keep the handler's slots apart from the empty case.
                        if (handler == null) {
                            composer.startReplaceGroup(-1260434611);
                        } else {
                            composer.startReplaceGroup(1067719476);
                            handler.invoke(composer, 0);
                        }
                        composer.endReplaceGroup();
                        MutableState visibleState = this.refreshing;
                        MutableState detailState = this.message;
                        // The header lambda is remembered under a fixed key and captures all eight
                        // states, so the title bar can show them without this class passing each
                        // one down.
                        ComposableLambda3 header = ComposableLambdas.rememberComposableLambda(-1454475680,
                                new SeriesHeader(visibleState, detailState, selectionState, expandedState, filterState,
                                        pickerState, orderState, sortState),
                                composer);
                        AppComponentsKt.titleBar(this.title, null, header, composer, 384, 2);
                        // The panel is shown or hidden by the Boolean value of the refreshing
                        // field, and its content is ReaderScreenContent built over the message
                        // state.
                        BackgroundModifiers.animatedVisibility((Boolean) visibleState.getValue(), null, null, null, null,
                                ComposableLambdas.rememberComposableLambda(-197864124, new ReaderScreenContent(detailState, (byte) 0),
                                        composer),
                                composer, 1572870);
                        int size = books.size();
                        // Only exactly one book uses the singular, so zero reads "0 books".
                        String noun = books.size() == 1 ? "book" : "books";
                        String filter = (String) filterState.getValue();
                        // For example, 3 books with filter "Unread" and a sort label "Title" give
                        // "3 books · Unread · Title". With a null filter the middle part drops
                        // out, so one book gives "1 book · Title".
                        String summary = size + " " + noun + (filter != null ? " \u00b7 ".concat(filter) : "")
                                + " \u00b7 " + ((Item2) sortState.getValue()).label;
                        TextStyle captionStyle = StringResources.caption;
                        long subtleColor = ColorPalette.subtle;
                        ActionButton.Text(summary, Padding.padding(base, 0.0F, 10.0F, 0.0F, 0.0F, 13), subtleColor, 0L,
                                0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 48, 0, 131064);
                        // Closes the column node opened by startReusableNode above.
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The four setters are fetched once and reused for every node this branch
                    // builds: the outer column, the chip row, the banner column and its two rows.
                    Function2 modifierSetter = ComposeUiNode.Companion.getSetModifier();
                    Function2 keyHashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    Function2 localMapSetter = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    Function2 policySetter = ComposeUiNode.Companion.getSetMeasurePolicy();
                    String seriesId = (String) data;
                    ChapterEntry lastChapter = (ChapterEntry) chapter;
                    Series currentSeries = (Series) series;
                    Function1 migrate = (Function1) onMigrate;
                    MangaDownloadManager downloadManager = (MangaDownloadManager) manager;
                    CoroutineScope coroutineScope = (CoroutineScope) scope;
                    Function1 openSeries = (Function1) onOpenSeries;
                    Composer composer = (Composer) composerObject;
                    int flags = (Integer) flagsObject;
                    // Rows in this branch align to the top, and columns align to the start.
                    Alignment.Vertical rowAlignment = Alignment.Companion.getTop();
                    Alignment.Horizontal columnAlignment = Alignment.Companion.getStart();
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        Modifier base = DefaultSpacing.EMPTY;
                        // The outer column gets 16 of padding and is capped at a width of 480, and
                        // its children are spaced 8 apart.
                        Modifier columnModifier = SizeModifier.maxWidth(
                                Padding.padding(base, 0.0F, 16.0F, 0.0F, 0.0F, 13), 480.0F);
                        MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(
                                Arrangements.spacedBy(8.0F), columnAlignment, composer, 6);
                        int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, columnPolicy, policySetter);
                        ComposerSetters.set(composer, localMap, localMapSetter);
                        ComposerSetters.set(composer, keyHash, keyHashSetter);
                        ComposerSetters.set(composer, materialized, modifierSetter);
                        // The non-short-circuit | makes every changed call run, so each input is
                        // compared and recorded even after an earlier one has already differed.
                        boolean openChanged = composer.changed(handler) | composer.changed(seriesId)
                                | composer.changedInstance(lastChapter);
                        // Remember pattern: read the slot, rebuild the callback when an input
                        // changed or the slot is still Composer.Empty on first composition, then
                        // store it back. The same pattern is repeated for each callback below.
                        Object openCallback = composer.rememberedValue();
                        Object empty = Composer.Empty;
                        if (openChanged || openCallback == empty) {
                            // The continue chip uses the same callback class over the same inputs,
                            // with trailing byte 1 instead of 0.
                            openCallback = new DeferredCallback(handler, seriesId, lastChapter, (byte) 0);
                            composer.updateRememberedValue(openCallback);
                        }
                        Function0 onOpen = (Function0) openCallback;
                        Modifier fullWidth = SizeModifiers.fillMaxWidth(base, 1.0F);
                        List chapters = currentSeries.chapters;
                        boolean inLibrary = currentSeries.inLibrary;
                        // settingsItem receives whether the series has any chapters.
                        boolean hasChapters = !chapters.isEmpty();
                        AppComponentsKt.settingsItem(this.title, onOpen, fullWidth, null, hasChapters, null, composer, 384,
                                40);
                        // This inner row holds the library chip and the refresh chip side by side,
                        // spaced 8 apart.
                        MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(8.0F),
                                rowAlignment, composer, 6);
                        int rowKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                        Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, base);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, rowPolicy, policySetter);
                        ComposerSetters.set(composer, rowLocalMap, localMapSetter);
                        ComposerSetters.set(composer, rowKeyHash, keyHashSetter);
                        ComposerSetters.set(composer, rowModifier, modifierSetter);
                        String libraryLabel = inLibrary ? "Remove from library" : "Add to library";
                        // The callback is rebuilt when the manager, the id or the Series instance
                        // changes, so a toggle always acts on the latest series.
                        boolean libraryChanged = composer.changedInstance(downloadManager) | composer.changed(seriesId)
                                | composer.changedInstance(currentSeries);
                        Object libraryCallback = composer.rememberedValue();
                        if (libraryChanged || libraryCallback == empty) {
                            libraryCallback = new SwitchCallable(downloadManager, seriesId, currentSeries, (byte) 27);
                            composer.updateRememberedValue(libraryCallback);
                        }
                        // coerceAtMost leaves the weight at 1.0, so the library chip fills the
                        // width the refresh chip leaves in the row.
                        AppComponentsKt.filterChip(libraryLabel, (Function0) libraryCallback,
                                new WeightedElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), null, false,
                                false, composer, 0, 56);
                        MutableState refreshingState = this.refreshing;
                        String refreshLabel = ((Boolean) refreshingState.getValue()).booleanValue() ? "Refreshing\u2026"
                                : "Refresh";
                        // The refresh callback captures both the refreshing state and the message
                        // state, but its remember key covers only the scope, the manager and the
                        // id; the states are fixed per instance.
                        boolean refreshChanged = composer.changedInstance(coroutineScope)
                                | composer.changedInstance(downloadManager) | composer.changed(seriesId);
                        Object refreshCallback = composer.rememberedValue();
                        State messageState = this.message;
                        if (refreshChanged || refreshCallback == empty) {
                            refreshCallback = new RefreshCallable(coroutineScope, refreshingState, messageState,
                                    downloadManager, seriesId, (byte) 4);
                            composer.updateRememberedValue(refreshCallback);
                        }
                        // The fifth argument is the negated refreshing value, so it is false while
                        // a refresh is running.
                        AppComponentsKt.filterChip(refreshLabel, (Function0) refreshCallback, null, null,
                                !(Boolean) refreshingState.getValue(), false, composer, 0, 44);
                        // Closes the chip row; the chips that follow go back into the outer
                        // column.
                        composer.endNode();
                        // the migrate button shows when the series is in the library or has an active or counted chapter
                        migrateBlock: {
                            showMigrate: {
                                if (!inLibrary) {
                                    if (!chapters.isEmpty()) {
                                        for (ChapterEntry entry : (List<ChapterEntry>) chapters) {
                                            if (!entry.getRead() && entry.getLastPage() <= 0) {
                                                continue;
                                            }
                                            break showMigrate;
                                        }
                                    }
                                    composer.startReplaceGroup(1663494921);
                                    composer.endReplaceGroup();
                                    break migrateBlock;
                                }
                            }
                            // This key differs from the empty group's key above, so the shown and
                            // hidden states keep separate slots.
                            composer.startReplaceGroup(-1470362937);
                            boolean migrateChanged = composer.changed(migrate) | composer.changed(seriesId);
                            Object migrateCallback = composer.rememberedValue();
                            if (migrateChanged || migrateCallback == empty) {
                                // The migrate chip and the find link share SourceCallable with the
                                // same id and callback and differ only in the first byte (3 versus
                                // 4); the edition link uses 5 with the migrated-to id.
                                migrateCallback = new SourceCallable((byte) 3, seriesId, migrate);
                                composer.updateRememberedValue(migrateCallback);
                            }
                            AppComponentsKt.filterChip("Migrate source", (Function0) migrateCallback,
                                    SizeModifiers.fillMaxWidth(base, 1.0F), SourceIcons.swap(), false, false, composer,
                                    390, 48);
                            composer.endReplaceGroup();
                        }
                        // A null message gives an empty group. Otherwise the warning text is
                        // shown, and the find link is added only for a series that is in the
                        // library and has chapters.
                        String messageText = (String) messageState.getValue();
                        if (messageText == null) {
                            composer.startReplaceGroup(1663532399);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1663532400);
                            TextStyle bodyStyle = StringResources.body;
                            ActionButton.Text(messageText, null, ColorPalette.warning, 0L, 0L, null, 0L, 0, false, 0, 0,
                                    bodyStyle, composer, 0, 0, 131066);
                            if (inLibrary && !chapters.isEmpty()) {
                                composer.startReplaceGroup(-279800223);
                                TextStyle labelStyle = StringResources.label;
                                long linkColor = ColorPalette.link;
                                Modifier clipped = BackgroundModifiers.clip(base, Shapes.small);
                                boolean findChanged = composer.changed(migrate) | composer.changed(seriesId);
                                Object findCallback = composer.rememberedValue();
                                if (findChanged || findCallback == empty) {
                                    findCallback = new SourceCallable((byte) 4, seriesId, migrate);
                                    composer.updateRememberedValue(findCallback);
                                }
                                ActionButton.Text("Find it on another source",
                                        Padding.paddingSymmetric(ClickableModifiers.clickable(clipped, false, null, null,
                                                (Function0) findCallback, 15), 0.0F, 6.0F, 1),
                                        linkColor, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 131064);
                            } else {
                                composer.startReplaceGroup(-279636853);
                            }
                            // The first endReplaceGroup closes the inner link group, whichever key
                            // it opened with; the second closes the message group opened with key
                            // 1663532400.
                            composer.endReplaceGroup();
                            composer.endReplaceGroup();
                        }
                        // A non-null migrated-to id shows a note and a link that passes that id to
                        // the open-series callback.
                        String movedTo = currentSeries.getMigratedTo();
                        if (movedTo == null) {
                            composer.startReplaceGroup(1664002638);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1664002639);
                            TextStyle bodyStyle = StringResources.body;
                            ActionButton.Text("You moved this series to another source.", null, ColorPalette.muted, 0L,
                                    0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 131066);
                            TextStyle labelStyle = StringResources.label;
                            long linkColor = ColorPalette.link;
                            Modifier clipped = BackgroundModifiers.clip(base, Shapes.small);
                            boolean editionChanged = composer.changed(openSeries) | composer.changed(movedTo);
                            Object editionCallback = composer.rememberedValue();
                            if (editionChanged || editionCallback == empty) {
                                editionCallback = new SourceCallable((byte) 5, movedTo, openSeries);
                                composer.updateRememberedValue(editionCallback);
                            }
                            ActionButton.Text("Open the current edition",
                                    Padding.paddingSymmetric(ClickableModifiers.clickable(clipped, false, null, null,
                                            (Function0) editionCallback, 15), 0.0F, 6.0F, 1),
                                    linkColor, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 131064);
                            composer.endReplaceGroup();
                        }
                        // The banner shows only when the series has a migrated-from value and has
                        // been neither dismissed nor returned.
                        if (currentSeries.getMigratedFrom() != null && !currentSeries.getMigrationDismissed()
                                && !currentSeries.getMigrationReturned()) {
                            composer.startReplaceGroup(1664473622);
                            // The banner is full width and clipped to the medium shape with the
                            // surface-variant background; the 12 of padding is applied inside that
                            // background.
                            Modifier bannerModifier = Padding.padding(BackgroundModifiers.background(
                                    BackgroundModifiers.clip(SizeModifiers.fillMaxWidth(base, 1.0F), Shapes.medium),
                                    ColorPalette.surfaceVariant, Alignments.rectangleShape), 12.0F);
                            MeasurePolicy bannerPolicy = ColumnPolicies.columnMeasurePolicy(
                                    Arrangements.spacedBy(6.0F), columnAlignment, composer, 6);
                            int bannerKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                            CompositionLocalMap bannerLocalMap = composer.getCurrentCompositionLocalMap();
                            Modifier bannerMaterialized = ComposedModifierKt.materializeModifier(composer, bannerModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            ComposerSetters.set(composer, bannerPolicy, policySetter);
                            ComposerSetters.set(composer, bannerLocalMap, localMapSetter);
                            ComposerSetters.set(composer, bannerKeyHash, keyHashSetter);
                            ComposerSetters.set(composer, bannerMaterialized, modifierSetter);
                            Alignment.Vertical centerAlignment = Alignment.Companion.getCenterVertically();
                            // The banner's header row centers its children vertically.
                            MeasurePolicy headerPolicy = RowPolicies.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerAlignment,
                                    composer, 48);
                            int headerKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                            CompositionLocalMap headerLocalMap = composer.getCurrentCompositionLocalMap();
                            Modifier headerModifier = ComposedModifierKt.materializeModifier(composer, base);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            ComposerSetters.set(composer, headerPolicy, policySetter);
                            ComposerSetters.set(composer, headerLocalMap, localMapSetter);
                            ComposerSetters.set(composer, headerKeyHash, keyHashSetter);
                            ComposerSetters.set(composer, headerModifier, modifierSetter);
                            TextStyle labelStyle = StringResources.label;
                            long titleColor = ColorPalette.onSurface;
                            // The weighted title takes the row's free width, which pushes the
                            // close icon to the end.
                            ActionButton.Text("Source changed",
                                    new WeightedElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), titleColor,
                                    0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 131064);
                            ImageVector closeIcon = IconSet.close();
                            long mutedColor = ColorPalette.muted;
                            Modifier iconModifier = BackgroundModifiers.clip(SizeModifiers.size(base, 20.0F),
                                    Shapes.small);
                            // The dismiss callback depends only on the manager and the id, so the
                            // composer rebuilds it when either changes.
                            boolean dismissChanged = composer.changedInstance(downloadManager)
                                    | composer.changed(seriesId);
                            Object dismissCallback = composer.rememberedValue();
                            if (dismissChanged || dismissCallback == empty) {
                                dismissCallback = new ManagerCallable(downloadManager, seriesId, (byte) 23);
                                composer.updateRememberedValue(dismissCallback);
                            }
                            IconView.icon(closeIcon, "Dismiss source change", ClickableModifiers.clickable(iconModifier,
                                    false, null, null, (Function0) dismissCallback, 15), mutedColor, composer, 48, 0);
                            // Closes the header row; the actions row that follows is a sibling
                            // inside the banner column.
                            composer.endNode();
                            MeasurePolicy actionsPolicy = RowPolicies.rowMeasurePolicy(
                                    Arrangements.spacedBy(8.0F), rowAlignment, composer, 6);
                            int actionsKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                            CompositionLocalMap actionsLocalMap = composer.getCurrentCompositionLocalMap();
                            Modifier actionsModifier = ComposedModifierKt.materializeModifier(composer, base);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            ComposerSetters.set(composer, actionsPolicy, policySetter);
                            ComposerSetters.set(composer, actionsLocalMap, localMapSetter);
                            ComposerSetters.set(composer, actionsKeyHash, keyHashSetter);
                            ComposerSetters.set(composer, actionsModifier, modifierSetter);
                            boolean continueChanged = composer.changed(handler) | composer.changed(seriesId)
                                    | composer.changedInstance(lastChapter);
                            Object continueCallback = composer.rememberedValue();
                            if (continueChanged || continueCallback == empty) {
                                continueCallback = new DeferredCallback(handler, seriesId, lastChapter, (byte) 1);
                                composer.updateRememberedValue(continueCallback);
                            }
                            // The continue chip's fifth argument is true only when a last chapter
                            // exists.
                            AppComponentsKt.filterChip("Continue reading", (Function0) continueCallback, null, null,
                                    lastChapter != null, false, composer, 6, 44);
                            boolean returnChanged = composer.changedInstance(downloadManager) | composer.changed(seriesId)
                                    | composer.changed(openSeries);
                            Object returnCallback = composer.rememberedValue();
                            if (returnChanged || returnCallback == empty) {
                                // SwitchCallable is also used for the library toggle, there with
                                // trailing byte 27 and the Series in place of the open-series
                                // callback.
                                returnCallback = new SwitchCallable(downloadManager, seriesId, openSeries, (byte) 28);
                                composer.updateRememberedValue(returnCallback);
                            }
                            AppComponentsKt.filterChip("Return to previous source", (Function0) returnCallback, null,
                                    null, false, false, composer, 6, 60);
                            // The three endNode calls close, in order, the actions row, the banner
                            // column and then the replace group; the outer column is closed
                            // separately below.
                            composer.endNode();
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1665414441);
                            composer.endReplaceGroup();
                        }
                        // Closes the outer column opened at the start of this branch.
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Builds the book list header variant. Here the handler comes before the title, and the seven
     * states go into the fields the series variant uses for other types.
     */
    public SeriesSourcesContent(Function2 handler, String title, List data, MutableState refreshing,
            MutableState message, MutableState chapter, MutableState series, MutableState onMigrate,
            MutableState manager, MutableState scope, MutableState onOpenSeries) {
        kind = 0;
        this.handler = handler;
        this.title = title;
        this.data = data;
        this.refreshing = refreshing;
        this.message = message;
        this.chapter = chapter;
        this.series = series;
        this.onMigrate = onMigrate;
        this.manager = manager;
        this.scope = scope;
        this.onOpenSeries = onOpenSeries;
    }
}
