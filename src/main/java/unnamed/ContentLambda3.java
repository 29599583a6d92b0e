/*
 * Renders one of four Compose bodies, chosen by the kind byte. Kind 0 is a list of grouped rows,
 * each with an optional uppercase header. Kind 1 is a selection toolbar with a counter and clear,
 * select-all, mark read/unread, bookmark and download buttons. Kind 2 is a search bar next to a
 * source-count chip. Any other kind draws a bordered header row that wraps a title and optional
 * subtitle between caller-supplied leading and trailing content. The constructors fill five shared
 * Object fields, and invoke casts them differently per branch, so each field's type depends on
 * kind. Each branch's callbacks are cached in the composer and rebuilt only when their captured
 * inputs change.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.SelectAllKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import android.content.Context;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.BookmarksKt;
import androidx.compose.material.icons.outlined.DownloadKt;
import androidx.compose.ui.graphics.vector.VectorKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.foundation.layout.RowScope;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Function;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * Function3 whose invoke takes a layout scope receiver, the Composer and the changed-flags int,
 * and returns Unit.INSTANCE on every path.
 */
public final class ContentLambda3 implements Function3 {
    // Selects which composable body invoke renders
    public final byte kind;
    /**
     * Kind 0 and 1 read a MutableState here (kind 1 expects a Set inside), kind 2 reads a
     * MutableState holding the query String, and the default branch reads a nullable subtitle
     * String.
     */
    public final Object selection;
    /**
     * Kind 0 reads a List of Pairs used when no group map is given, kind 1 the List used by
     * select-all, kind 2 the List whose size labels the chip, and the default branch the leading
     * Function3 content.
     */
    public final Object items;
    /**
     * Kind 0 reads a Map of groups or null, kind 1 a MangaDownloadManager, kind 2 a
     * CoroutineScope, and the default branch a ProgressCardColors palette.
     */
    public final Object payload;
    /**
     * Kind 0 reads the Function1 handed to each row's SwitchCallable, kind 1 a String passed to
     * every MarkChapterAction, kind 2 a MangaDownloadManager, and the default branch the trailing
     * Function3 content.
     */
    public final Object label;
    /**
     * Kind 0 compares this value with each pair's first element, kind 1 reads a Context, kind 2 a
     * MutableState given to SourceToggle, and the default branch the title String.
     */
    public final Object trailer;

    /**
     * Builds the search-row variant, so kind is fixed at 2 and each argument lands in the field
     * that the kind 2 branch casts it from.
     */
    public ContentLambda3(MutableState selectionArg, List itemsArg, CoroutineScope payloadArg, MangaDownloadManager labelArg, MutableState trailerArg) {
        kind = 2;
        this.selection = selectionArg;
        this.items = itemsArg;
        this.payload = payloadArg;
        this.label = labelArg;
        this.trailer = trailerArg;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        // The values below are read once per call; the start arrangement serves kind 2 and the
        // default branch, and the node constructor is what createNode uses when a layout node is
        // first inserted.
        byte kind = this.kind;
        Arrangement.Horizontal layout = Arrangement.INSTANCE.getStart();
        // Composer.Empty is the sentinel rememberedValue returns when no value is stored yet, so
        // each cached callback below is built on first composition by comparing against it.
        Object emptyState = Composer.Empty;
        Function0 emptyKey = ComposeUiNode.Companion.getConstructor();
        Modifier modifier = Modifier.Companion;

        final Object types = this.selection;
        Object trailer = this.trailer;
        Object label = this.label;
        Object items = this.items;
        Object payload = this.payload;

        // Only 0, 1 and 2 have their own case; every other kind value reaches the default
        // header-row branch.
        switch (kind) {
            case 0: {
                Map groups = (Map) payload;
                List chapterList = (List) items;
                Function1 actionOnSelected = (Function1) label;
                MutableState selectionState = (MutableState) types;
                Object lazyScope = receiver;
                Composer composer = (Composer) composerArg;
                int changedBits = (int) changedArg;
                
                // Calling getClass on a null scope throws NullPointerException, so a null receiver
                // fails here before anything is composed.
                lazyScope.getClass();
                // The body runs unless the changed bits report no change: with changedBits 16 the
                // mask gives 16, so the second argument is false and the composer may skip to the
                // group end, reusing the last output; with 17, bit 0 is set and the mask gives 17,
                // so it runs.
                if (!composer.shouldExecute(changedBits & 1, (changedBits & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                
                // A null map becomes one group keyed by the empty string that holds the whole
                // list; for example, five pairs with no map give one group of five and no header,
                // because the empty key fails the length check below.
                Map actualGroups = groups == null ? MapsKt.mapOf(TuplesKt.to("", chapterList)) : groups;
                
                for (Iterator iterator = actualGroups.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String groupName = (String) entry.getKey();
                    List groupChapters = (List) entry.getValue();
                    
                    // Header and no-header cases open replace groups with different keys, so
                    // switching a group between them replaces its slots instead of mismatching
                    // them; the endReplaceGroup after the branch closes whichever one was opened.
                    if (groupName.length() > 0) {
                        composer.startReplaceGroup(-1055382400);
                        // Locale.ROOT keeps the uppercasing independent of the device locale, so
                        // the same group name gives the same header everywhere.
                        String recordStr = groupName.toUpperCase(Locale.ROOT);
                        recordStr.getClass();
                        TextStyle textStyle = StringResources.subtitleStyle;
                        long textColor = ColorPalette.mutedColor;
                        ActionButton.Text(recordStr, Padding.paddingSymmetric(modifier, 14.0f, 6.0f), textColor, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 131064);
                    } else {
                        composer.startReplaceGroup(-1055253626);
                    }
                    
                    composer.endReplaceGroup();
                    // This group wraps every row of the current map entry and is closed after the
                    // inner loop, keeping each entry's rows in their own slot range.
                    composer.startReplaceGroup(2007127651);
                    
                    // Each element must be a Pair whose second component is a String; the first
                    // component is the key that is compared and captured below.
                    for (Pair chapterPair : (Iterable<Pair>) groupChapters) {
                        Object scanlator = chapterPair.component1();
                        String recordStr = (String) chapterPair.component2();
                        
                        // The label gets the row text twice only when the pair's key equals the
                        // trailer field (Objects.equals also treats two nulls as equal); otherwise
                        // its second argument is null.
                        ComposableLambda3 rowContent = ComposableLambdas.rememberComposableLambda(1255855059,
                                new ChapterFilterLabel(recordStr, java.util.Objects.equals(scanlator, trailer) ? recordStr : null, (byte) 9), composer);
                        
                        // The click callback is rebuilt when the action function changes, when
                        // this row's key instance changes, or on first composition; otherwise the
                        // stored SwitchCallable is reused.
                        boolean match = composer.changed(actionOnSelected);
                        boolean match2 = composer.changedInstance(scanlator);
                        Object obj = composer.rememberedValue();
                        if (match || match2 || obj == emptyState) {
                            obj = new SwitchCallable(actionOnSelected, scanlator, selectionState, (byte) 23);
                            composer.updateRememberedValue(obj);
                        }
                        // Shows the row with the remembered label lambda and click callback; the
                        // trailing ints are the composer's changed and default masks for that
                        // call.
                        ListItemHost.show(rowContent, (Function0) obj, null, null, false, null, null, composer, 6, 508);
                    }
                    composer.endReplaceGroup();
                }
                return Unit.INSTANCE;
            }
            
            case 1: {
                List selectedChapters = (List) items;
                MangaDownloadManager actionManager = (MangaDownloadManager) payload;
                String resultStr = (String) label;
                Context ctx = (Context) trailer;
                MutableState setterState = (MutableState) selection;
                Object pointerScope = receiver;
                Composer composer2 = (Composer) composerArg;
                int changedBits = (int) changedArg;
                
                pointerScope.getClass();
                // The else branch at the end calls skipToGroupEnd, so nothing in this toolbar is
                // emitted or re-run when the composer reports no change.
                if (composer2.shouldExecute(changedBits & 1, (changedBits & 0x11) != 16)) {
                    // Construct Modifier padding config 
                    Modifier paddedModifier = Padding.padding(
                        BackgroundModifiers.background(
                            BackgroundModifiers.clip(SizeModifiers.fillMaxWidth(modifier, 1.0f), RectangleShapeKt.getRectangleShape()),
                            ColorPalette.surfaceColor, 
                            RectangleShapeKt.getRectangleShape()
                        ), 6.0f
                    );
                    
                    uo horizAlign = new uo(2.0f, new gb((byte) 23));
                    Alignment.Vertical alignmentWrapper = Alignment.Companion.getCenterVertically();
                    // The row's measure policy centres children vertically and uses the horizontal
                    // arrangement built just above.
                    MeasurePolicy boxPolicy = RowPolicies.rowMeasurePolicy(horizAlign, alignmentWrapper, composer2, 54);
                    
                    // The key hash, current composition locals and materialized modifier are
                    // captured before the node starts, so the setters below can attach them to the
                    // new or reused node.
                    long compositionKey = composer2.compositeKeyHashCode;
                    int idHash = Long.hashCode(compositionKey);
                    CompositionLocalMap locals = composer2.getCurrentCompositionLocalMap();
                    Modifier materialableModifier = ComposedModifierKt.materializeModifier(composer2, paddedModifier);
                    
                    ComposeUiNode.Companion.getClass();
                    // The node is created on first insertion and reused by useNode on
                    // recomposition; the startReusableNode here must be matched by the endNode at
                    // the end of this branch, or the composer's node stack stays unbalanced.
                    composer2.startReusableNode();
                    
                    if (composer2.inserting) {
                        composer2.createNode(emptyKey);
                    } else {
                        composer2.useNode();
                    }
                    
                    // Measure policy, locals, key hash and modifier are pushed onto the node in
                    // this order, and the setters update it only when a value differs from the one
                    // stored.
                    ComposerSetters.set(composer2, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(composer2, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(composer2, idHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposerSetters.updater(composer2);
                    ComposerSetters.set(composer2, materialableModifier, ComposeUiNode.Companion.getSetModifier());
                    
                    // Clear selection action
                    ImageVector clearIcon = tw.m();
                    Object clearCallback = composer2.rememberedValue();
                    // Cached with no inputs, so the StateUpdateAction2 built on first composition
                    // is reused by every later recomposition.
                    if (clearCallback == emptyState) {
                        // Action to reset selection set
                        clearCallback = new StateUpdateAction2(setterState, (byte) 17);
                        composer2.updateRememberedValue(clearCallback);
                    }
                    AppComponentsKt.actionButton(clearIcon, "Clear selection", (Function0) clearCallback, null, 38.0f, false, 0L, false, composer2, 221616, 200);
                    
                    // Display Text "X selected"
                    Set selectionSet = (Set) setterState.getValue();
                    // Reading setterState's value during composition makes this toolbar recompose
                    // whenever the selected Set is replaced, keeping the count in step with the
                    // selection.
                    String filterText = StringFormat.selectedText(selectionSet.size(), " selected");
                    TextStyle optLayout = StringResources.badgeStyle;
                    long optVal = ColorPalette.selectionColor;
                    // coerceAtMost(1.0f, Float.MAX_VALUE) leaves 1.0, so the counter text takes
                    // weight 1 and fills the space left between the buttons.
                    Modifier weightBox = LayoutWeight.weight(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true);
                    ActionButton.Text(filterText, weightBox, optVal, 0L, 0L, null, 0L, 0, false, 0, 0, optLayout, composer2, 0, 0, 131064);
                    
                    // Select all icon config
                    ImageVector selectAllIcon = SelectAllKt.getSelectAll(Icons.Outlined.INSTANCE);
                    // Select-all captures the list instance, so a new list rebuilds the
                    // StateCollector, keeping it in step with the rows shown.
                    boolean listSizeChanged = composer2.changedInstance(selectedChapters);
                    Object selectAllCallback = composer2.rememberedValue();
                    if (listSizeChanged || selectAllCallback == emptyState) {
                        // Replaces set with all selectedChapters
                        selectAllCallback = new StateCollector(selectedChapters, setterState, (byte) 2);
                        composer2.updateRememberedValue(selectAllCallback);
                    }
                    AppComponentsKt.actionButton(selectAllIcon, "Select all shown", (Function0) selectAllCallback, null, 38.0f, false, 0L, false, composer2, 221232, 200);
                    
                    // Mark read icon config
                    ImageVector doneIcon = sc.G();
                    // The non-short-circuit | makes every changed call run on each composition, so
                    // the composer reads its stored inputs in the same order every time; a change
                    // in any of the three rebuilds the callback.
                    boolean contextChanged = composer2.changedInstance(actionManager) | composer2.changed(resultStr) | composer2.changedInstance(ctx);
                    Object doneCallback = composer2.rememberedValue();
                    if (contextChanged || doneCallback == emptyState) {
                        // Mark read, mark unread, bookmark and download all build
                        // MarkChapterAction from the same manager, string and selection state;
                        // only the last byte (0, 1, 2, 3) tells them apart.
                        doneCallback = new MarkChapterAction(actionManager, resultStr, setterState, (byte) 0);
                        composer2.updateRememberedValue(doneCallback);
                    }
                    AppComponentsKt.actionButton(doneIcon, "Mark read", (Function0) doneCallback, null, 38.0f, false, 0L, false, composer2, 221232, 200);
                    
                    // Mark unread icon logic
                    ImageVector removeDoneIcon = CachedIcons.removeDone;
                    // The RemoveDone icon is built once and cached in the static CachedIcons.removeDone. Every
                    // later render and every instance reuses the same vector, and the path below
                    // only runs while that field is null.
                    if (removeDoneIcon == null) {
                        // The builder is named "Outlined.RemoveDone" and given 24 by 24 sizes; the
                        // pathBuilder calls that follow supply the path data that addPath attaches
                        // below.
                        VectorIconBuilder builder = new VectorIconBuilder("Outlined.RemoveDone", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        List pathNodes = VectorKt.getEmptyPath();
                        
                        Brush drawIcon = ContentLambda3Gaps.solid(tf0.b);
                        bo pathBuilder = new bo((byte) 1);
                        
                        // Drawing the icon lines
                        pathBuilder.o(4.84f, 1.98f);
                        pathBuilder.m(3.43f, 3.39f);
                        pathBuilder.n(10.38f, 10.38f);
                        pathBuilder.n(-1.41f, 1.41f);
                        pathBuilder.n(-4.24f, -4.24f);
                        pathBuilder.n(-1.41f, 1.41f);
                        pathBuilder.n(5.66f, 5.66f);
                        pathBuilder.n(2.83f, -2.83f);
                        pathBuilder.n(6.6f, 6.6f);
                        pathBuilder.n(1.41f, -1.41f);
                        pathBuilder.m(4.84f, 1.98f);
                        pathBuilder.g();
                        
                        pathBuilder.o(18.05f, 12.36f);
                        pathBuilder.m(23.0f, 7.4f);
                        pathBuilder.m(21.57f, 6.0f);
                        pathBuilder.n(-4.94f, 4.94f);
                        pathBuilder.m(18.05f, 12.36f);
                        pathBuilder.g();
                        
                        pathBuilder.o(17.34f, 7.4f);
                        pathBuilder.n(-1.41f, -1.41f);
                        pathBuilder.n(-2.12f, 2.12f);
                        pathBuilder.n(1.41f, 1.41f);
                        pathBuilder.m(17.34f, 7.4f);
                        pathBuilder.g();
                        
                        pathBuilder.o(1.08f, 12.35f);
                        pathBuilder.n(5.66f, 5.66f);
                        pathBuilder.n(1.41f, -1.41f);
                        pathBuilder.n(-5.66f, -5.66f);
                        pathBuilder.m(1.08f, 12.35f);
                        pathBuilder.g();
                        
                        // The accumulated path data is added with the solid brush, and the built
                        // vector is stored so later calls take the cached branch.
                        VectorIconBuilder.addPath(builder, pathBuilder.a, drawIcon);
                        removeDoneIcon = builder.build();
                        CachedIcons.removeDone = removeDoneIcon;
                    }
                    
                    // Unlike mark read, this key set leaves out the Context, so only a new manager
                    // or a changed string rebuilds the unread callback.
                    boolean contextChangedUnread = composer2.changedInstance(actionManager) | composer2.changed(resultStr);
                    Object callbackSetUnread = composer2.rememberedValue();
                    if (contextChangedUnread || callbackSetUnread == emptyState) {
                        callbackSetUnread = new MarkChapterAction(actionManager, resultStr, setterState, (byte) 1);
                        composer2.updateRememberedValue(callbackSetUnread);
                    }
                    AppComponentsKt.actionButton(removeDoneIcon, "Mark unread", (Function0) callbackSetUnread, null, 38.0f, false, 0L, false, composer2, 221232, 200);

                    // Bookmark icon config
                    ImageVector bookmarkIcon = BookmarksKt.getBookmarks(Icons.Outlined.INSTANCE);
                    boolean bmChanged = composer2.changedInstance(actionManager) | composer2.changed(resultStr);
                    Object bmCallback = composer2.rememberedValue();
                    if (bmChanged || bmCallback == emptyState) {
                        bmCallback = new MarkChapterAction(actionManager, resultStr, setterState, (byte) 2);
                        composer2.updateRememberedValue(bmCallback);
                    }
                    AppComponentsKt.actionButton(bookmarkIcon, "Bookmark", (Function0) bmCallback, null, 38.0f, false, 0L, false, composer2, 221232, 200);
                    
                    // Download icon config
                    ImageVector downloadIcon = DownloadKt.getDownload(Icons.Outlined.INSTANCE);
                    boolean dlChanged = composer2.changedInstance(actionManager) | composer2.changed(resultStr);
                    Object dlCallback = composer2.rememberedValue();
                    if (dlChanged || dlCallback == emptyState) {
                        dlCallback = new MarkChapterAction(actionManager, resultStr, setterState, (byte) 3);
                        composer2.updateRememberedValue(dlCallback);
                    }
                    AppComponentsKt.actionButton(downloadIcon, "Download", (Function0) dlCallback, null, 38.0f, false, 0L, false, composer2, 221232, 200);
                    
                    // Closes the toolbar row node opened by startReusableNode, after all six
                    // children have been emitted into it.
                    composer2.endNode();
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            
            case 2: {
                MutableState selectionStateToObserve = (MutableState) selection;
                List list = (List) items;
                CoroutineScope scopeObject = (CoroutineScope) payload;
                MangaDownloadManager manager = (MangaDownloadManager) label;
                MutableState setterState = (MutableState) trailer;
                Object binding = receiver;
                Composer composer3 = (Composer) composerArg;
                int changed = (int) changedArg;
                
                binding.getClass();
                // Same rule as the other branches: when the composer reports nothing changed, the
                // else path calls skipToGroupEnd and the row is kept as it was.
                boolean shouldCompose = composer3.shouldExecute(changed & 1, (changed & 0x11) != 16); 
                
                if (shouldCompose) {
                    // A plain row with start arrangement and vertically centred children on an
                    // unmodified Modifier, emitted through the same create-or-reuse node steps as
                    // the toolbar.
                    MeasurePolicy alignmentWrapper = RowPolicies.rowMeasurePolicy(layout, Alignment.Companion.getCenterVertically(), composer3, 48);
                    long compositionKey = composer3.compositeKeyHashCode;
                    int idHash = Long.hashCode(compositionKey);
                    CompositionLocalMap locals = composer3.getCurrentCompositionLocalMap();
                    Modifier matMod = ComposedModifierKt.materializeModifier(composer3, modifier);
                    
                    ComposeUiNode.Companion.getClass();
                    composer3.startReusableNode();
                    if (composer3.inserting) {
                        composer3.createNode(emptyKey);
                    } else {
                        composer3.useNode();
                    }
                    
                    ComposerSetters.set(composer3, alignmentWrapper, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(composer3, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(composer3, idHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposerSetters.updater(composer3);
                    ComposerSetters.set(composer3, matMod, ComposeUiNode.Companion.getSetModifier());
                    
                    // Pass through initial varying state query str
                    String inputQuery = (String) selectionStateToObserve.getValue();
                    boolean stringChanged = composer3.changed(selectionStateToObserve);
                    Object query = composer3.rememberedValue();
                    // The text-change handler is bound to the state object, so it is rebuilt only
                    // if a different MutableState instance arrives.
                    if (stringChanged || query == emptyState) {
                        query = new SearchTextChange(selectionStateToObserve, (byte) 24);
                        composer3.updateRememberedValue(query);
                    }
                    
                    // Event triggered on submission
                    Modifier weightModifier = LayoutWeight.weight(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true);
                    // All four changed calls run on every pass; a change in any of them rebuilds
                    // the submit callback, so it never reloads with an outdated list, scope, query
                    // state or manager.
                    boolean overArgsChanged = composer3.changed(selectionStateToObserve) | 
                                              composer3.changedInstance(list) | 
                                              composer3.changedInstance(scopeObject) | 
                                              composer3.changedInstance(manager);
                    Object submitCallback = composer3.rememberedValue();
                    if (overArgsChanged || submitCallback == emptyState) {
                        // On submit, the search reload is handed the source list, the coroutine
                        // scope, the query state and the manager, in that order.
                        submitCallback = (Function0) () -> { ShelfRuleHelpers.INSTANCE.reloadSearches(list, scopeObject, selectionStateToObserve, manager); return Unit.INSTANCE; };
                        composer3.updateRememberedValue(submitCallback);
                    }
                    
                    // The search field takes weight 1 and fills the width left after the spacer
                    // and the chip.
                    AppComponentsKt.searchBar(inputQuery, (Function1) query, "Title to search for", weightModifier, (Function0) submitCallback, 0.0f, false, composer3, 384, 96);
                    
                    Modifier spacerModifier = SizeModifiers.width(modifier, 8.0f);
                    UiHelpersKt.Spacer(composer3, spacerModifier);
                    
                    // The chip text is built from the number of sources with the "Sources ("
                    // prefix and ")" suffix, so it changes whenever a list of a different size is
                    // passed in.
                    String titleText = ValueHelpers.concatIntStrings(list.size(), "Sources (", ")");
                    Object filterLambda = composer3.rememberedValue();
                    // SourceToggle is created only on first composition with the trailer state and
                    // then reused.
                    if (filterLambda == emptyState) {
                        filterLambda = new SourceToggle(setterState, (byte) 0);
                        composer3.updateRememberedValue(filterLambda);
                    }
                    AppComponentsKt.filterChip(titleText, (Function0) filterLambda, null, null, false, false, composer3, 48, 60);
                    
                    composer3.endNode();
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            default: {
                // In this branch payload holds the colours, items and label hold the leading and
                // trailing content, trailer holds the title and selection holds the optional
                // subtitle.
                ProgressCardColors typedPayload = (ProgressCardColors) payload;
                Function3 before = (Function3) items;
                Function3 after = (Function3) label;
                String detailsName = (String) trailer;
                String optionalDescr = (String) selection;
                
                Object pointerScope = receiver;
                Composer composer = (Composer) composerArg;
                int changedBits = (int) changedArg;
                
                pointerScope.getClass();
                if (composer.shouldExecute(changedBits & 1, (changedBits & 0x11) != 16)) {
                    
                    // Full width with a 2-wide border, filled with borderColor in a rectangle,
                    // then padded for the status bar insets and padded symmetrically by 6 and 4.
                    Modifier paddedModifier = Padding.paddingSymmetric(
                        WindowInsetsPadding_androidKt.statusBarsPadding(
                            BackgroundModifiers.background(
                                ComposeLambda2ModifiersH1.border(SizeModifiers.fillMaxWidth(modifier, 1.0f), 2.0f, null, 30),
                                typedPayload.borderColor,
                                RectangleShapeKt.getRectangleShape()
                            )
                        ),
                        6.0f, 4.0f
                    );
                    
                    // The outer row starts its children at the left edge and centres them
                    // vertically.
                    MeasurePolicy boxPolicy = RowPolicies.rowMeasurePolicy(layout, Alignment.Companion.getCenterVertically(), composer, 48);
                    long compositionKey = composer.compositeKeyHashCode;
                    int idHash = Long.hashCode(compositionKey);
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialableModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                    
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(emptyKey);
                    } else {
                        composer.useNode();
                    }
                    
                    ComposerSetters.set(composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(composer, idHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposerSetters.updater(composer);
                    ComposerSetters.set(composer, materialableModifier, ComposeUiNode.Companion.getSetModifier());
                    
                    RowScope colScope = RowScopeInstance.INSTANCE;
                    // The leading content is composed first inside the row, with RowScopeInstance
                    // as its scope and 6 as its changed flags.
                    before.invoke(colScope, composer, 6);
                    
                    // The middle column takes weight 1, so it fills whatever the leading and
                    // trailing content leave.
                    Modifier columnModifier = Padding.paddingSymmetric(LayoutWeight.weight(1.0F, true), 6.0f, 0.0f, 2);
                    // Children stack from the top and are centred horizontally.
                    MeasurePolicy layoutPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getCenterHorizontally(), composer, 48);
                    
                    long columnKey = composer.compositeKeyHashCode;
                    int columnIdHash = Long.hashCode(columnKey);
                    CompositionLocalMap colLocals = composer.getCurrentCompositionLocalMap();
                    Modifier colMatModifier = ComposedModifierKt.materializeModifier(composer, columnModifier);
                    
                    // This node is nested inside the open row node; the endNode marked as ending
                    // the column must close it before the trailing content is composed, or that
                    // content would end up inside the column.
                    composer.startReusableNode();
                    if(composer.inserting) {
                        composer.createNode(emptyKey);
                    } else {
                        composer.useNode();
                    }
                    
                    ComposerSetters.set(composer, layoutPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(composer, colLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(composer, columnIdHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposerSetters.set(composer, colMatModifier, ComposeUiNode.Companion.getSetModifier());
                    
                    // Copies badgeStyle with only the font weight changed to semibold; the last
                    // int is the copy call's default mask for the fields left unset.
                    TextStyle mergedTextStyle = PackedTextStyle.copy(
                        StringResources.badgeStyle, 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, 0L, null, 16777211
                    );
                    
                    ActionButton.Text(
                        detailsName, null, typedPayload.titleColor, 0L, 0L, 
                        new TextAlignValue(3), 0L, 2, false, 1, 0, 
                        mergedTextStyle, composer, 0, 24960, 109562
                    );
                    
                    // The two replace groups use different keys, so a subtitle that appears or
                    // disappears replaces its slots cleanly; a null subtitle emits nothing between
                    // them.
                    if (optionalDescr == null) {
                        composer.startReplaceGroup(1254944015);
                    } else {
                        composer.startReplaceGroup(1254944016);
                        ActionButton.Text(
                            optionalDescr, null, typedPayload.subtitleColor, 0L, 0L, 
                            null, 0L, 0, false, 1, 0, 
                            StringResources.headerStyle, composer, 0, 24576, 114682
                        );
                    }
                    
                    composer.endReplaceGroup();
                    composer.endNode(); // End column
                    
                    // The trailing content is composed after the column closes, so it becomes the
                    // row's last child after the title column.
                    before = after;
                    before.invoke(colScope, composer, Integer.valueOf(6));
                    composer.endNode(); // End layout column
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General constructor whose argument order (payload, items, label, trailer, selection, kind)
     * differs from the field order; it is the only one that can set kind 0 or a value that reaches
     * the default branch.
     */
    public ContentLambda3(Object payloadArg, Object itemsArg, Function labelArg, Object trailerArg, Object selectionArg, byte kindArg) {
        kind = kindArg;
        payload = payloadArg;
        items = itemsArg;
        label = labelArg;
        trailer = trailerArg;
        selection = selectionArg;
    }

    /**
     * Builds the selection-toolbar variant, so kind is fixed at 1 and the Context is stored in
     * trailer.
     */
    public ContentLambda3(List itemsArg, MangaDownloadManager payloadArg, String labelArg, Context trailerArg, MutableState selectionArg) {
        kind = 1;
        this.items = itemsArg;
        this.payload = payloadArg;
        this.label = labelArg;
        this.trailer = trailerArg;
        this.selection = selectionArg;
    }
}
