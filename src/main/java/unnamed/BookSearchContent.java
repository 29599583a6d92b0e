/*
 * Renders the body of a book metadata lookup for Compose, switching on whether bookState holds a
 * selected MetadataCandidate. With none selected it shows a hint, title, author and ISBN fields, a
 * search button with a spinner, optional error and status lines, and a scrollable list of results.
 * With one selected it hands the book, the candidate and back and apply callbacks to
 * Padding.candidateDetails. Text fields write through StateSetters, search runs LaunchAction2, and
 * tapping a result stores it in bookState through DeferredAction. Each layout node follows one
 * fixed sequence: compute its policy, key hash, local map and modifier, start or reuse the node,
 * set those four, emit children, then endNode.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import android.content.Context;

import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * Captures everything the composable body needs so that invoke can be called again on
 * recomposition with only a composer and a flags integer.
 */
public final class BookSearchContent implements Function2 {
    /**
     * Decides which hint subtitle is shown and is passed into both the search and the apply
     * actions.
     */
    public final BookSearchClient repository;
    public final Book book;
    public final CoroutineScope scope;
    public final Function0 onDismiss;
    public final Context context;
    /**
     * Holds the selected MetadataCandidate or null; null means the search form is shown, non-null
     * means the detail view.
     */
    public final MutableState bookState;
    public final MutableState titleState;
    public final MutableState authorState;
    public final MutableState isbnState;
    /**
     * Boolean flag that switches the search label, disables the button and shows the spinner; also
     * handed to both actions so they can update it.
     */
    public final MutableState isSearching;
    /**
     * Iterated in order to build the result rows, and passed to LaunchAction2, which receives the
     * list it draws from.
     */
    public final BookList results;
    /**
     * Nullable message shown in muted text under the search row; hidden when null.
     */
    public final MutableState errorState;
    /**
     * Nullable message shown in secondary color under the error line; it is also passed to
     * ApplyMetadataAction.
     */
    public final MutableState statusState;

    public BookSearchContent(BookSearchClient repository, Book book, CoroutineScope scope, Function0 onDismiss, Context context, MutableState bookState, MutableState titleState, MutableState authorState, MutableState isbnState, MutableState isSearching, BookList results, MutableState errorState, MutableState statusState) {
        this.repository = repository;
        this.book = book;
        this.scope = scope;
        this.onDismiss = onDismiss;
        this.context = context;
        this.bookState = bookState;
        this.titleState = titleState;
        this.authorState = authorState;
        this.isbnState = isbnState;
        this.isSearching = isSearching;
        this.results = results;
        this.errorState = errorState;
        this.statusState = statusState;
    }

    /**
     * Called with the composer and its changed-flags integer; emits one of two replace groups and
     * always returns Unit.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
        Alignment.Horizontal start = Alignment.Companion.getStart();

        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            MutableState bookState = this.bookState;
            MetadataCandidate selected = (MetadataCandidate) bookState.getValue();
            BookSearchClient repository = this.repository;
            Book book = this.book;
            CoroutineScope scope = this.scope;
            MutableState isSearching = this.isSearching;
            MutableState statusState = this.statusState;
            // Sentinel returned by rememberedValue when nothing has been stored in the slot yet;
            // each remembered callback below is compared against it.
            Object emptyState = Composer.Empty;

            // Without a selected candidate the search form and its results are shown, otherwise the candidate's details.
            if (selected == null) {
                // Each branch and optional section uses its own group key so that slots from the
                // form branch are never reused by the detail branch, or the other way round.
                composer.startReplaceGroup(841698246);
                // Subtitle depends on repository.isUsable(book): true names the account's metadata
                // providers, false names the two public book services.
                Components.showHint("Find details online", repository.isUsable(book) ? "Uses your Bookvault's metadata providers and saves to your account" : "Searches Open Library and Google Books", composer, 6, 0);

                Modifier defaultSpacing = DefaultSpacing.instance;
                // Outer column gets 20 horizontal and 0 vertical padding and lays out its children
                // with 8 spacing, starting at the left edge.
                Modifier modifier = Padding.paddingSymmetric(defaultSpacing, 20.0f, 0.0f, 2);
                MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(8.0f), start, composer, 6);
                // Key hash, current locals and the materialized modifier must be read before
                // startReusableNode, because they describe the node about to be opened.
                int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                composer.startReusableNode();
                boolean inserting = composer.inserting;
                Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                // On first composition a new node is built from the factory, and on recomposition
                // the existing node at this slot is reused; the four setters below then update it
                // in either case.
                if (inserting) composer.createNode(nodeFactory);
                else composer.useNode();

                ComposerSetters.set(composer, columnPolicy, setMeasurePolicy);
                ComposerSetters.set(composer, localMap, setLocalMap);
                ComposerSetters.set(composer, keyHash, setCompositeKeyHash);
                ComposerSetters.set(composer, materialized, setModifier);
                MutableState titleState = this.titleState;
                String titleText = (String) titleState.getValue();
                // Remembered once per slot, because the setter only ever targets titleState, which
                // this instance never replaces.
                Object onTitleChange = composer.rememberedValue();
                if (onTitleChange == emptyState) {
                    onTitleChange = new StateSetters(titleState, (byte) 15);
                    composer.updateRememberedValue(onTitleChange);
                }
                Components.textField(390, 56, composer, null, "Title", titleText, (Function1) onTitleChange, false, false);

                // Nested row inside the outer column holds the author and ISBN fields, each given
                // a weight so they split the row's width.
                MeasurePolicy fieldsRowPolicy = BoxLayout.rowPolicy(Arrangements.spacedBy(8.0f), Alignment.Companion.getTop(), composer, 6);
                int keyHash2 = Long.hashCode(composer.compositeKeyHashCode);
                CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
                Modifier materialized2 = ComposedModifierKt.materializeModifier(composer, defaultSpacing);
                composer.startReusableNode();
                if (composer.inserting) composer.createNode(nodeFactory);
                else composer.useNode();

                ComposerSetters.set(composer, fieldsRowPolicy, setMeasurePolicy);
                ComposerSetters.set(composer, localMap2, setLocalMap);
                ComposerSetters.set(composer, keyHash2, setCompositeKeyHash);
                ComposerSetters.set(composer, materialized2, setModifier);
                MutableState authorState = this.authorState;
                String authorText = (String) authorState.getValue();
                Object onAuthorChange = composer.rememberedValue();
                if (onAuthorChange == emptyState) {
                    onAuthorChange = new StateSetters(authorState, (byte) 16);
                    composer.updateRememberedValue(onAuthorChange);
                }
                Components.textField(390, 48, composer, ActionDialogScope.weight(), "Author", authorText, (Function1) onAuthorChange, false, false);

                MutableState isbnState = this.isbnState;
                String isbnText = (String) isbnState.getValue();
                Object onIsbnChange = composer.rememberedValue();
                if (onIsbnChange == emptyState) {
                    onIsbnChange = new StateSetters(isbnState, (byte) 17);
                    composer.updateRememberedValue(onIsbnChange);
                }
                Components.textField(390, 48, composer, ActionDialogScope.weight(), "ISBN", isbnText, (Function1) onIsbnChange, false, false);

                composer.endNode();

                Arrangement.Horizontal arrangementStart = Arrangement.INSTANCE.getStart();
                // Search row centers the button and optional spinner vertically, packed from the
                // start edge.
                MeasurePolicy searchRowPolicy = BoxLayout.rowPolicy(arrangementStart, centerVertically, composer, 48);
                int keyHash3 = Long.hashCode(composer.compositeKeyHashCode);
                CompositionLocalMap localMap3 = composer.getCurrentCompositionLocalMap();
                Modifier materialized3 = ComposedModifierKt.materializeModifier(composer, defaultSpacing);
                composer.startReusableNode();
                if (composer.inserting) composer.createNode(nodeFactory);
                else composer.useNode();

                ComposerSetters.set(composer, searchRowPolicy, setMeasurePolicy);
                ComposerSetters.set(composer, localMap3, setLocalMap);
                ComposerSetters.set(composer, keyHash3, setCompositeKeyHash);
                ComposerSetters.set(composer, materialized3, setModifier);
                String searchLabel = ((Boolean) isSearching.getValue()).booleanValue() ? "Searching\u2026" : "Search";

                // Uses | rather than || so every changedInstance call runs on each pass, keeping
                // the composer's slot reads in the same order; the action is rebuilt when scope,
                // repository or book is a different instance.
                boolean searchChanged = composer.changedInstance(scope) | composer.changedInstance(repository) | composer.changedInstance(book);
                Object onSearch = composer.rememberedValue();
                MutableState errorState = this.errorState;
                if (searchChanged || onSearch == emptyState) {
                    onSearch = new LaunchAction2(this.results, scope, errorState, isSearching, repository, book, titleState, authorState, isbnState);
                    composer.updateRememberedValue(onSearch);
                }
                // The button is enabled only when no search is running and the title or the ISBN
                // is non-blank; for example, author only gives false, while blank title with ISBN
                // "123" gives true.
                AppComponentsKt.settingsItem(searchLabel, (Function0) onSearch, null, null, !((Boolean) isSearching.getValue()).booleanValue() && (!StringsKt.isBlank((String) titleState.getValue()) || !StringsKt.isBlank((String) isbnState.getValue())), null, composer, 0, 44);

                // While searching, a 10 spacer and an 18-sized circular indicator with stroke 2
                // follow the button; otherwise an empty group with a different key keeps the slot
                // structure distinct.
                if (((Boolean) isSearching.getValue()).booleanValue()) {
                    composer.startReplaceGroup(-1094730664);
                    AppContainer2.spacer(composer, SizeModifiers.width(defaultSpacing, 10.0f));
                    ProgressIndicator.circular(SizeModifiers.size(defaultSpacing, 18.0f), ColorPalette.primary, 2.0f, 0L, 0, 0.0f, composer, 390, 56);
                } else {
                    composer.startReplaceGroup(-1094616305);
                }

                // Closes whichever of the two spinner groups was started, so both branches share
                // this single end call.
                composer.endReplaceGroup();
                // Closes the search row; the outer column is still open.
                composer.endNode();
                String errorText = (String) errorState.getValue();
                if (errorText == null) {
                    composer.startReplaceGroup(-247209654);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-247209653);
                    TextRenderer.text(errorText, null, ColorPalette.muted, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.small, composer, 0, 0, 131066);
                    composer.endReplaceGroup();
                }

                String statusText = (String) statusState.getValue();
                if (statusText == null) {
                    composer.startReplaceGroup(-247124311);
                } else {
                    composer.startReplaceGroup(-247124310);
                    TextRenderer.text(statusText, null, ColorPalette.secondary, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.small, composer, 0, 0, 131066);
                }

                composer.endReplaceGroup();

                // Results list has height between 0 and 460 and scrolls vertically once its rows
                // exceed that, using scroll state remembered in this slot.
                Modifier listModifier = IconsAndScroll.verticalScroll(SizeModifiers.heightIn(defaultSpacing, 0.0f, 460.0f, 1), IconsAndScroll.rememberScroll(composer, 0, 1), true);
                Arrangement.Vertical arrangementTop = Arrangement.INSTANCE.getTop();
                MeasurePolicy listPolicy = ColumnPolicies.columnMeasurePolicy(arrangementTop, start, composer, 0);
                int keyHash4 = Long.hashCode(composer.compositeKeyHashCode);
                CompositionLocalMap localMap4 = composer.getCurrentCompositionLocalMap();
                Modifier materialized4 = ComposedModifierKt.materializeModifier(composer, listModifier);
                composer.startReusableNode();
                if (composer.inserting) composer.createNode(nodeFactory);
                else composer.useNode();

                ComposerSetters.set(composer, listPolicy, setMeasurePolicy);
                ComposerSetters.set(composer, localMap4, setLocalMap);
                ComposerSetters.set(composer, keyHash4, setCompositeKeyHash);
                ComposerSetters.set(composer, materialized4, setModifier);

                // Wraps the whole loop in one group so a change in the number of results only
                // affects slots inside it.
                composer.startReplaceGroup(247987056);
                ListIterator iterator = this.results.listIterator();
                while (iterator.hasNext()) {
                    MetadataCandidate metadataCandidate = (MetadataCandidate) iterator.next();
                    Modifier rowWidth = SizeModifiers.fillMaxWidth(defaultSpacing, 1.0f);
                    // A select action is rebuilt when the candidate at this position is a
                    // different instance, so a row never keeps a callback for an earlier result.
                    boolean candidateChanged = composer.changedInstance(metadataCandidate);
                    Object onSelect = composer.rememberedValue();
                    if (candidateChanged || onSelect == emptyState) {
                        onSelect = new DeferredAction(metadataCandidate, bookState, (byte) 4);
                        composer.updateRememberedValue(onSelect);
                    }
                    // Whole row is full width and clickable and has 10 vertical padding; tapping
                    // it runs the DeferredAction that stores this candidate in bookState.
                    Modifier rowModifier = Padding.paddingSymmetric(ClickableModifiers.clickable(rowWidth, false, null, null, (Function0) onSelect, 15), 0.0f, 10.0f, 1);
                    MeasurePolicy itemRowPolicy = BoxLayout.rowPolicy(arrangementStart, centerVertically, composer, 48);
                    int keyHash5 = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap localMap5 = composer.getCurrentCompositionLocalMap();
                    Modifier materialized5 = ComposedModifierKt.materializeModifier(composer, rowModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    ComposerSetters.set(composer, itemRowPolicy, setMeasurePolicy);
                    ComposerSetters.set(composer, localMap5, setLocalMap);
                    ComposerSetters.set(composer, keyHash5, setCompositeKeyHash);
                    ComposerSetters.set(composer, materialized5, setModifier);
                    // Cover box is fixed at 46 wide with top-start alignment, and the cover image
                    // fills that width.
                    Modifier coverModifier = SizeModifiers.width(defaultSpacing, 46.0f);
                    MeasurePolicy coverPolicy = Box.measurePolicy(Alignment.Companion.getTopStart(), false);
                    int keyHash6 = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap localMap6 = composer.getCurrentCompositionLocalMap();
                    Modifier materialized6 = ComposedModifierKt.materializeModifier(composer, coverModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    ComposerSetters.set(composer, coverPolicy, setMeasurePolicy);
                    ComposerSetters.set(composer, localMap6, setLocalMap);
                    ComposerSetters.set(composer, keyHash6, setCompositeKeyHash);
                    ComposerSetters.set(composer, materialized6, setModifier);
                    String coverUrl = metadataCandidate.coverUrl;
                    String candidateTitle = metadataCandidate.title;
                    // A null title becomes an empty string for the cover, while the visible title
                    // below uses "Untitled" instead.
                    String coverTitle = candidateTitle == null ? "" : candidateTitle;
                    ImageKt.cover(coverUrl, coverTitle, SizeModifiers.fillMaxWidth(defaultSpacing, 1.0f), null, composer, 384, 8);
                    composer.endNode();
                    AppContainer2.spacer(composer, SizeModifiers.width(defaultSpacing, 12.0f));
                    // Weight 1, filled, lets the details column take whatever width is left after
                    // the cover and spacer; coerceAtMost(1, MAX_VALUE) stays 1.
                    WeightedElement weightElement = new WeightedElement(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true);
                    MeasurePolicy detailsPolicy = ColumnPolicies.columnMeasurePolicy(arrangementTop, start, composer, 0);
                    int keyHash7 = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap localMap7 = composer.getCurrentCompositionLocalMap();
                    Modifier materialized7 = ComposedModifierKt.materializeModifier(composer, weightElement);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    ComposerSetters.set(composer, detailsPolicy, setMeasurePolicy);
                    ComposerSetters.set(composer, localMap7, setLocalMap);
                    ComposerSetters.set(composer, keyHash7, setCompositeKeyHash);
                    ComposerSetters.set(composer, materialized7, setModifier);
                    if (candidateTitle == null) {
                        candidateTitle = "Untitled";
                    }
                    androidx.compose.ui.text.TextStyle titleStyle = StringResources.title;
                    TextRenderer.text(candidateTitle, null, ColorPalette.onSurface, 0L, 0L, null, 0L, 2, false, 2, 0, titleStyle, composer, 0, 24960, 110586);
                    // Authors are joined with commas; an empty or blank join becomes null so it
                    // drops out of the details line below.
                    String authors = String.join(", ", metadataCandidate.authors);
                    if (StringsKt.isBlank(authors)) {
                        authors = null;
                    }
                    String publishedDate = metadataCandidate.publishedDate;
                    // Year is the first four characters of publishedDate, e.g. "2019-05-01" gives
                    // "2019"; a shorter string is kept whole and null stays null.
                    String year = publishedDate != null ? StringsKt.take(publishedDate, 4) : null;
                    Number pageCount = metadataCandidate.pageCount;

                    // listOfNotNull drops missing parts before joining with " · ", e.g. authors
                    // "A, B", no date and 320 pages give "A, B · 320 pages"; with all three
                    // missing the line is empty.
                    String details = String.join(" \u00b7 ", CollectionsKt.listOfNotNull(new String[]{authors, year, pageCount != null ? pageCount.intValue() + " pages" : null}));

                    TextRenderer.text(details, null, ColorPalette.muted, 0L, 0L, null, 0L, 0, false, 1, 0, StringResources.body, composer, 0, 24576, 114682);
                    composer.endNode();

                    ImageKt.sourceBadge(metadataCandidate.source, null, composer, 0);
                    composer.endNode();
                    // A divider follows every row, including the last one.
                    AppComponentsKt.divider(null, composer, 0, 1);
                }

                // Closes, in reverse order of opening, the loop group, the results column, and,
                // after a 6 padding spacer, the outer column and the form's replace group.
                composer.endReplaceGroup();
                composer.endNode();
                AppContainer2.spacer(composer, Padding.padding(defaultSpacing, 6.0f));
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-249870556);
                Object onBack = composer.rememberedValue();
                if (onBack == emptyState) {
                    // Back action is remembered once because it only depends on bookState, which
                    // this instance never replaces.
                    onBack = new StateAction(bookState, (byte) 5);
                    composer.updateRememberedValue(onBack);
                }
                Function0 onBackAction = (Function0) onBack;
                // Apply action is rebuilt when scope, repository, book, the selected candidate,
                // onDismiss or context changes; the results of all checks are combined with | so
                // every check runs.
                boolean changed = composer.changedInstance(scope) | composer.changedInstance(repository) | composer.changedInstance(book) | composer.changedInstance(selected);
                Function0 onDismiss = this.onDismiss;
                boolean changed2 = changed | composer.changed(onDismiss);
                Context context = this.context;
                boolean changed3 = changed2 | composer.changedInstance(context);
                Object onApply = composer.rememberedValue();
                if (changed3 || onApply == emptyState) {
                    onApply = new ApplyMetadataAction(scope, isSearching, repository, book, selected, onDismiss, context, statusState, bookState);
                    composer.updateRememberedValue(onApply);
                }
                Function1 onApplyAction = (Function1) onApply;
                Book.Companion companion = Book.Companion;
                // Detail view receives the original book, the chosen candidate and both callbacks;
                // the last argument is the changed-flags value for that call.
                Padding.candidateDetails(book, selected, onBackAction, onApplyAction, composer, 456);
                composer.endReplaceGroup();
            }
        } else {
            // Skipped pass: the composer keeps the previously emitted content of this group
            // unchanged.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
