/*
 * Draws a book's edit-details form as a composable lambda: a hint, then a scrollable column with
 * cover actions, text fields, and a Cancel/Save row. Each text field shows the value of its own
 * MutableState and writes input back through a remembered StateSetters callback. Those states are
 * therefore shared with the caller that built this lambda and with the save action. Save builds a
 * ProviderSetupAction from the context, the book, onCancel and all thirteen field states. Each
 * layout node follows the same order: start a group, create or reuse the node, set its policy,
 * locals, key hash and modifier, emit its children, then endNode.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import android.content.Context;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.ui.Alignment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * All inputs are fixed at construction; invoke reads them on each composition and keeps no state
 * of its own beyond the composer's remembered slots.
 */
public final class EditDetailsContent implements Function2 {
    public final Book bookDetail;
    /**
     * Handed to ChangeCoverAction; a different launcher instance causes that action to be rebuilt.
     */
    public final ActivityResultLauncher coverLauncher;
    /**
     * Captured by FindOnlineAction the first time only, since that action is remembered without a
     * key.
     */
    public final MutableState findOnlineRequest;
    public final MutableState titleState;
    public final MutableState subtitleState;
    public final MutableState authorsState;
    public final MutableState seriesState;
    public final MutableState numberState;
    public final MutableState volumeCountState;
    public final MutableState publisherState;
    public final MutableState publishedState;
    public final MutableState isbnState;
    public final MutableState languageState;
    public final MutableState pagesState;
    public final MutableState genresState;
    public final MutableState descriptionState;
    /**
     * Used directly by the Cancel chip and also captured by the save action.
     */
    public final Function0 onCancel;
    public final Context context;

    public EditDetailsContent(Book bookDetail, ActivityResultLauncher coverLauncher, MutableState findOnlineRequest, MutableState titleState, MutableState subtitleState, MutableState authorsState, MutableState seriesState, MutableState numberState, MutableState volumeCountState, MutableState publisherState, MutableState publishedState, MutableState isbnState, MutableState languageState, MutableState pagesState, MutableState genresState, MutableState descriptionState, Function0 onCancel, Context context) {
        this.bookDetail = bookDetail;
        this.coverLauncher = coverLauncher;
        this.findOnlineRequest = findOnlineRequest;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.authorsState = authorsState;
        this.seriesState = seriesState;
        this.numberState = numberState;
        this.volumeCountState = volumeCountState;
        this.publisherState = publisherState;
        this.publishedState = publishedState;
        this.isbnState = isbnState;
        this.languageState = languageState;
        this.pagesState = pagesState;
        this.genresState = genresState;
        this.descriptionState = descriptionState;
        this.onCancel = onCancel;
        this.context = context;
    }

    /**
     * Emits the whole form, or skips it when the composer allows. In the changed flags, a value of
     * 2 in the low two bits gives shouldExecute a false second argument. For example, changed = 2
     * passes (0, false), which lets the composer skip to the group end. changed = 1 passes (1,
     * true) and always draws.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            Book bookDetail = this.bookDetail;
            // The hint text depends on whether the book has a serverId, so books with and without
            // one show different wording.
            Components.showHint("Edit details",
                    bookDetail.serverId != null ? "Changes stay on this phone; your web library keeps its own details"
                    : "Changes stay on this device", composer, 6, 0);
            Modifier base = Modifier.Companion;
            // Pads the column horizontally by 20 and caps its height at 620 before making it
            // scroll with a remembered scroll state. Long forms therefore scroll inside that
            // height rather than growing past it.
            Modifier scrollModifier = IconsAndScroll.verticalScroll(
                    SizeModifiers.heightIn(Padding.paddingSymmetric(base, 20.0F, 0.0F, 2), 0.0F, 620.0F, 1),
                    IconsAndScroll.rememberScroll(composer, 0, 1), true);

            // Scrollable column holding the whole form
            MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(10.0F), Alignments.horizontalAlignment, composer, 6);
            // The key hash, locals and materialized modifier are read before
            // startReplaceableGroup, so they reflect the parent position. They are then applied to
            // the new or reused node.
            int columnKeyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, scrollModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReplaceableGroup();
            boolean inserting = composer.inserting;
            Function0 nodeFactory = UiNodeFactory.instance;
            // On first composition a node is created through the shared factory. On later passes
            // the existing node is reused, so the setters below update it in place.
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // Setters must come after createNode/useNode, because they write into the node that
            // call made current.
            ComposerSetters.set(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposerSetters.set(composer, columnLocals, setLocalMap);
            Integer columnKey = columnKeyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposerSetters.set(composer, columnKey, setKeyHash);
            ComposerSetters.updater(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposerSetters.set(composer, columnModifier, setModifier);

            // Row with the cover actions
            Arrangement.HorizontalOrVertical buttonSpacing = Arrangements.spacedBy(8.0F);
            Alignment.Vertical rowAlignment = Alignments.verticalAlignment;
            MeasurePolicy coverRowPolicy = BoxLayout.rowPolicy(buttonSpacing, rowAlignment, composer, 6);
            int coverRowKeyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap coverRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier coverRowModifier = ComposedModifierKt.materializeModifier(composer, base);
            composer.startReplaceableGroup();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            ComposerSetters.set(composer, coverRowPolicy, setMeasurePolicy);
            ComposerSetters.set(composer, coverRowLocals, setLocalMap);
            ComposerSetters.set(composer, coverRowKeyHash, setKeyHash);
            ComposerSetters.set(composer, coverRowModifier, setModifier);
            // Remembered values are read in call order, so every remember below must keep its
            // position across recompositions. Adding or removing one shifts all later slots.
            ActivityResultLauncher coverLauncher = this.coverLauncher;
            boolean launcherChanged = composer.changed(coverLauncher);
            Object changeCover = composer.rememberedValue();
            Object empty = Composer.Empty;
            // The action is rebuilt when the launcher instance changes or on first composition;
            // otherwise the cached one is reused.
            if (launcherChanged || changeCover == empty) {
                changeCover = new ChangeCoverAction(coverLauncher, (byte) 3);
                composer.updateRememberedValue(changeCover);
            }

            AppComponentsKt.filterChip("Change cover…", (Function0) changeCover, null, ImageIcons.imageIcon(), false, false, composer, 6, 52);
            Object findOnline = composer.rememberedValue();
            // Keyed only on Empty, so the FindOnlineAction made on first composition is reused for
            // the life of this slot.
            if (findOnline == empty) {
                findOnline = new FindOnlineAction(this.findOnlineRequest, (byte) 1);
                composer.updateRememberedValue(findOnline);
            }

            AppComponentsKt.filterChip("Find online…", (Function0) findOnline, null, SearchIcons.searchIcon(), false, false, composer, 54, 52);
            // Closes the cover-action row; the next fields are emitted directly into the column.
            composer.endNode();

            MutableState titleState = this.titleState;
            String title = (String) titleState.getValue();
            Object onTitleChange = composer.rememberedValue();
            // Each field caches its setter once. Because StateSetters holds the MutableState
            // itself, the cached setter stays valid as the text changes. Each field passes its own
            // byte tag.
            if (onTitleChange == empty) {
                onTitleChange = new StateSetters(titleState, (byte) 20);
                composer.updateRememberedValue(onTitleChange);
            }

            Components.textField(390, 56, composer, null, "Title", title, (Function1) onTitleChange, false, false);
            MutableState subtitleState = this.subtitleState;
            String subtitle = (String) subtitleState.getValue();
            Object onSubtitleChange = composer.rememberedValue();
            if (onSubtitleChange == empty) {
                onSubtitleChange = new StateSetters(subtitleState, (byte) 21);
                composer.updateRememberedValue(onSubtitleChange);
            }

            Components.textField(390, 56, composer, null, "Subtitle", subtitle, (Function1) onSubtitleChange, false, false);
            MutableState authorsState = this.authorsState;
            String authors = (String) authorsState.getValue();
            Object onAuthorsChange = composer.rememberedValue();
            if (onAuthorsChange == empty) {
                onAuthorsChange = new StateSetters(authorsState, (byte) 22);
                composer.updateRememberedValue(onAuthorsChange);
            }

            Components.textField(390, 56, composer, null, "Authors (comma separated)", authors, (Function1) onAuthorsChange, false, false);

            // Series row
            MeasurePolicy seriesRowPolicy = BoxLayout.rowPolicy(Arrangements.spacedBy(10.0F), rowAlignment, composer, 6);
            int seriesRowKeyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap seriesRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier seriesRowModifier = ComposedModifierKt.materializeModifier(composer, base);
            composer.startReplaceableGroup();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            ComposerSetters.set(composer, seriesRowPolicy, setMeasurePolicy);
            ComposerSetters.set(composer, seriesRowLocals, setLocalMap);
            ComposerSetters.set(composer, seriesRowKeyHash, setKeyHash);
            ComposerSetters.set(composer, seriesRowModifier, setModifier);
            MutableState seriesState = this.seriesState;
            String series = (String) seriesState.getValue();
            Object onSeriesChange = composer.rememberedValue();
            if (onSeriesChange == empty) {
                onSeriesChange = new StateSetters(seriesState, (byte) 23);
                composer.updateRememberedValue(onSeriesChange);
            }

            Components.textField(390, 48, composer, ActionDialogScope.weight(), "Series", series, (Function1) onSeriesChange, false, false);
            MutableState numberState = this.numberState;
            String number = (String) numberState.getValue();
            Object onNumberChange = composer.rememberedValue();
            if (onNumberChange == empty) {
                onNumberChange = new StateSetters(numberState, (byte) 24);
                composer.updateRememberedValue(onNumberChange);
            }

            Components.textField(3462, 48, composer, SizeModifiers.width(base, 72.0F), "#", number, (Function1) onNumberChange, false, false);
            MutableState volumeCountState = this.volumeCountState;
            String volumeCount = (String) volumeCountState.getValue();
            Object onVolumeCountChange = composer.rememberedValue();
            if (onVolumeCountChange == empty) {
                onVolumeCountChange = new StateSetters(volumeCountState, (byte) 25);
                composer.updateRememberedValue(onVolumeCountChange);
            }

            Components.textField(3462, 48, composer, SizeModifiers.width(base, 72.0F), "of", volumeCount, (Function1) onVolumeCountChange, false, false);
            // Ends the series row; every startReplaceableGroup/createNode above needs exactly one
            // matching endNode, or later nodes nest in the wrong parent.
            composer.endNode();

            // Publisher row
            MeasurePolicy publisherRowPolicy = BoxLayout.rowPolicy(Arrangements.spacedBy(10.0F), rowAlignment, composer, 6);
            int publisherRowKeyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap publisherRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier publisherRowModifier = ComposedModifierKt.materializeModifier(composer, base);
            composer.startReplaceableGroup();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            ComposerSetters.set(composer, publisherRowPolicy, setMeasurePolicy);
            ComposerSetters.set(composer, publisherRowLocals, setLocalMap);
            ComposerSetters.set(composer, publisherRowKeyHash, setKeyHash);
            ComposerSetters.set(composer, publisherRowModifier, setModifier);
            MutableState publisherState = this.publisherState;
            String publisher = (String) publisherState.getValue();
            Object onPublisherChange = composer.rememberedValue();
            if (onPublisherChange == empty) {
                onPublisherChange = new StateSetters(publisherState, (byte) 26);
                composer.updateRememberedValue(onPublisherChange);
            }

            Components.textField(390, 48, composer, ActionDialogScope.weight(), "Publisher", publisher, (Function1) onPublisherChange, false, false);
            MutableState publishedState = this.publishedState;
            String published = (String) publishedState.getValue();
            Object onPublishedChange = composer.rememberedValue();
            if (onPublishedChange == empty) {
                onPublishedChange = new StateSetters(publishedState, (byte) 27);
                composer.updateRememberedValue(onPublishedChange);
            }

            Components.textField(3462, 48, composer, SizeModifiers.width(base, 130.0F), "Published", published, (Function1) onPublishedChange, false, false);
            composer.endNode();

            // ISBN, language and pages row
            MeasurePolicy isbnRowPolicy = BoxLayout.rowPolicy(Arrangements.spacedBy(10.0F), rowAlignment, composer, 6);
            int isbnRowKeyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap isbnRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier isbnRowModifier = ComposedModifierKt.materializeModifier(composer, base);
            composer.startReplaceableGroup();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            ComposerSetters.set(composer, isbnRowPolicy, setMeasurePolicy);
            ComposerSetters.set(composer, isbnRowLocals, setLocalMap);
            ComposerSetters.set(composer, isbnRowKeyHash, setKeyHash);
            ComposerSetters.set(composer, isbnRowModifier, setModifier);
            MutableState isbnState = this.isbnState;
            String isbn = (String) isbnState.getValue();
            Object onIsbnChange = composer.rememberedValue();
            if (onIsbnChange == empty) {
                onIsbnChange = new StateSetters(isbnState, (byte) 15);
                composer.updateRememberedValue(onIsbnChange);
            }

            Components.textField(390, 48, composer, ActionDialogScope.weight(), "ISBN", isbn, (Function1) onIsbnChange, false, false);
            MutableState languageState = this.languageState;
            String language = (String) languageState.getValue();
            Object onLanguageChange = composer.rememberedValue();
            if (onLanguageChange == empty) {
                onLanguageChange = new StateSetters(languageState, (byte) 16);
                composer.updateRememberedValue(onLanguageChange);
            }

            Components.textField(3462, 48, composer, SizeModifiers.width(base, 110.0F), "Language", language, (Function1) onLanguageChange, false, false);
            MutableState pagesState = this.pagesState;
            String pages = (String) pagesState.getValue();
            Object onPagesChange = composer.rememberedValue();
            if (onPagesChange == empty) {
                onPagesChange = new StateSetters(pagesState, (byte) 17);
                composer.updateRememberedValue(onPagesChange);
            }

            Components.textField(3462, 48, composer, SizeModifiers.width(base, 90.0F), "Pages", pages, (Function1) onPagesChange, false, false);
            // Closes the ISBN row; the genres and description fields that follow fill the column
            // width, since no modifier is passed.
            composer.endNode();

            MutableState genresState = this.genresState;
            String genres = (String) genresState.getValue();
            Object onGenresChange = composer.rememberedValue();
            if (onGenresChange == empty) {
                onGenresChange = new StateSetters(genresState, (byte) 18);
                composer.updateRememberedValue(onGenresChange);
            }

            Components.textField(390, 56, composer, null, "Genres (comma separated)", genres, (Function1) onGenresChange, false, false);
            MutableState descriptionState = this.descriptionState;
            String description = (String) descriptionState.getValue();
            Object onDescriptionChange = composer.rememberedValue();
            if (onDescriptionChange == empty) {
                onDescriptionChange = new StateSetters(descriptionState, (byte) 19);
                composer.updateRememberedValue(onDescriptionChange);
            }

            Components.textField(24966, 40, composer, null, "Description", description, (Function1) onDescriptionChange, false, false);

            // Cancel / Save button row
            Modifier buttonRowPadding = Padding.paddingSymmetric(base, 0.0F, 8.0F, 1);
            MeasurePolicy buttonRowPolicy = BoxLayout.rowPolicy(Arrangements.spacedBy(10.0F), rowAlignment, composer, 6);
            int buttonRowKeyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap buttonRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier buttonRowModifier = ComposedModifierKt.materializeModifier(composer, buttonRowPadding);
            composer.startReplaceableGroup();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            ComposerSetters.set(composer, buttonRowPolicy, setMeasurePolicy);
            ComposerSetters.set(composer, buttonRowLocals, setLocalMap);
            ComposerSetters.set(composer, buttonRowKeyHash, setKeyHash);
            ComposerSetters.set(composer, buttonRowModifier, setModifier);
            Modifier cancelModifier = ActionDialogScope.weight();
            Function0 onCancel = this.onCancel;
            // Cancel invokes onCancel directly, with no remembered wrapper, so it follows whatever
            // onCancel the lambda was built with.
            AppComponentsKt.filterChip("Cancel", onCancel, cancelModifier, null, false, false, composer, 6, 56);
            Context context = this.context;
            // Uses non-short-circuit | so all three changed/changedInstance calls always run. Each
            // call records its value in the composer, and skipping one would misalign the slots on
            // the next pass. The save action is rebuilt if the context, the book or onCancel
            // changes.
            boolean saveInputsChanged = composer.changed(context) | composer.changed(bookDetail) | composer.changedInstance(onCancel);
            Object onSave = composer.rememberedValue();
            if (saveInputsChanged || onSave == empty) {
                // Field states are passed as MutableState objects rather than their current
                // strings, so the action reads whatever the user typed by the time Save is
                // pressed.
                ProviderSetupAction saveAction = new ProviderSetupAction(
                        context,
                        bookDetail,
                        onCancel,
                        titleState,
                        subtitleState,
                        authorsState,
                        seriesState,
                        numberState,
                        volumeCountState,
                        publisherState,
                        publishedState,
                        languageState,
                        isbnState,
                        pagesState,
                        genresState,
                        descriptionState
                );
                composer.updateRememberedValue(saveAction);
                onSave = saveAction;
            }

            AppComponentsKt.settingsItem("Save", (Function0) onSave, ActionDialogScope.weight(), null, false, null, composer, 6, 56);
            composer.endNode();
            // Closes the outer scrollable column opened at the top; the first of these two endNode
            // calls closes the button row.
            composer.endNode();
        } else {
            // When skipped, the previously emitted form stays as it was, and no field or
            // remembered value is touched.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
