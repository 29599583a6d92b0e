/*
 * Draws a shelf picker for one or more books as a Compose content lambda. It shows a header, a
 * search field bound to shelfName, a vertically scrolling list capped at 380 in height, and a row
 * with a "No shelf" chip and a Done button. The list starts with a create-shelf item when the
 * typed name is non-blank and nothing is pending, then has one checkbox row per shelf, checked
 * from selectedShelfIds. Click handlers live in the composer's remembered slots and are rebuilt
 * only when their captured inputs change. The column node must end before the button row node
 * starts.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Fields are captured once at construction; invoke reads the two MutableState values afresh on
 * every composition.
 */
public final class ShelfPickerContent implements Function2 {
    public final List books;
    public final MutableState shelfName;
    public final boolean isPending;
    public final Context context;
    public final List shelfItems;
    public final MutableState selectedShelfIds;
    public final State bookIdsState;
    public final ArrayList pendingBooks;
    public final Function0 onDone;

    public ShelfPickerContent(List books, MutableState shelfName, boolean isPending, Context context,
            List shelfItems, MutableState selectedShelfIds, State bookIdsState, ArrayList pendingBooks,
            Function0 onDone) {
        this.books = books;
        this.shelfName = shelfName;
        this.isPending = isPending;
        this.context = context;
        this.shelfItems = shelfItems;
        this.selectedShelfIds = selectedShelfIds;
        this.bookIdsState = bookIdsState;
        this.pendingBooks = pendingBooks;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The four ComposeUiNode setters are fetched once and reused for both layout nodes built
        // below.
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // When (changed & 3) equals 2 the second argument is false. If shouldExecute then returns
        // false, skipToGroupEnd keeps the previous output and nothing below runs.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            List books = this.books;
            // A single book gives a plain header; for three books the title is "Shelves for "
            // followed by pluralize(3, "book").
            FormControls.header(books.size() == 1 ? "Shelves"
                    : "Shelves for ".concat(ComposeUtils.pluralize(Integer.valueOf(books.size()), "book")), null,
                    composer, 0, 2);
            MutableState shelfName = this.shelfName;
            String value = (String) shelfName.getValue();
            // The onValueChange setter for shelfName is built only on first composition and then
            // reused from the remembered slot, since no changed check guards it.
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Empty;
            if (remembered == empty) {
                remembered = new StateSetters(shelfName, (byte) 14);
                composer.updateRememberedValue(remembered);
            }
            Function1 onValueChange = (Function1) remembered;
            Modifier modifier = Modifier.Companion;
            // The search field fills the width with 20 of horizontal padding, and an 8-high spacer
            // follows it.
            AppComponentsKt.searchBar(value, onValueChange, "Find or create a shelf\u2026",
                    SizeModifiers.fillMaxWidth(Padding.paddingSymmetric(modifier, 20.0F, 0.0F, 2), 1.0F), null, 0.0F,
                    false, composer, 3504, 112);
            UiHelpersKt.Spacer(composer, SizeModifiers.height(modifier, 8.0F));
            // The shelf list may grow from 0 to 380 in height and scrolls vertically with a
            // remembered scroll state beyond that.
            Modifier listModifier = IconsAndScroll.verticalScroll(SizeModifiers.heightIn(modifier, 0.0F, 380.0F, 1),
                    IconsAndScroll.rememberScroll(composer, 0, 1), true);
            ColumnLayout columnLayout = SpecDefaults.INSTANCE.rememberSpec(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), Alignments.horizontalAlignment,
                    composer, 0);
            // The key hash, composition locals and materialized modifier are taken before the node
            // starts and then written into it by the four ComposerSetters calls.
            int keyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, listModifier);
            ComposeUiNode.Companion.getConstructor().getClass();
            // This must be paired with the endNode after the shelf loop. While inserting, a new
            // node comes from the factory; otherwise the existing node is reused in place.
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, columnLayout, setMeasurePolicy);
            ComposerSetters.set(composer, locals, setLocals);
            ComposerSetters.set(composer, keyHash, setKeyHash);
            ComposerSetters.set(composer, materialized, setModifier);
            // A name of only spaces counts as blank and hides the create item, as does a pending
            // save.
            boolean blank = StringsKt.isBlank((String) shelfName.getValue());
            Context context = this.context;
            MutableState selectedShelfIds = this.selectedShelfIds;
            if (!blank && !isPending) {
                // The two branches use different group keys, and the else branch emits an empty
                // group so the group structure stays balanced either way.
                composer.startReplaceGroup(-1446590849);
                ImageVector addIcon = ShelfWidgets.addIcon();
                // The label quotes the trimmed name, so typing "  Sci-fi " gives Create shelf
                // “Sci-fi”.
                String label = MiscUtils.concatThreeStrings("Create shelf \u201c",
                        StringsKt.trim((String) shelfName.getValue()).toString(), "\u201d");
                // The create action is rebuilt only on first composition or when context differs
                // from the previous composition.
                boolean contextChanged = composer.changed(context);
                Object createAction = composer.rememberedValue();
                if (contextChanged || createAction == empty) {
                    createAction = new CreateShelfAction(context, shelfName, selectedShelfIds, (byte) 0);
                    composer.updateRememberedValue(createAction);
                }
                long accent = ColorPalette.ACCENT;
                Components.listItem(addIcon, label, (Function0) createAction, false, accent, null,
                        composer, 0, 40);
                composer.endReplaceGroup();
            } else {
                // An empty group under its own key stands in for the create item when it is
                // hidden.
                composer.startReplaceGroup(-1894452118);
                composer.endReplaceGroup();
            }
            // All shelf rows sit in one replace group that is closed after the loop.
            composer.startReplaceGroup(-1446583577);
            for (Shelf shelf : (List<Shelf>) shelfItems) {
                // A row is checked when the shelf's id is in the selected set at this composition.
                boolean selected = ((Set) selectedShelfIds.getValue()).contains(shelf.id);
                ImageVector icon;
                if (selected) {
                    // Both checkbox icons are built from path data on first need and cached in
                    // static fields, so later rows and recompositions reuse the same ImageVector.
                    icon = Components.checkedIcon;
                    if (icon == null) {
                        // The icon is 24 by 24 with a 24 by 24 viewport; three subpaths, each
                        // ended by close, are added as one black-filled path.
                        ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.CheckBox", 24.0F, 24.0F, 24.0F,
                                24.0F, 0L, 0, false, 96);
                        List emptyPath = PathNodes.EMPTY_NODES;
                        SolidBrush fill = new SolidBrush(ColorValue3.Black);
                        VectorPathBuilder path = new VectorPathBuilder((byte) 1);
                        path.moveTo(19.0F, 3.0F);
                        path.lineTo(5.0F, 3.0F);
                        path.curveRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.verticalLineRelative(14.0F);
                        path.curveRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.horizontalLineRelative(14.0F);
                        path.curveRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.lineTo(21.0F, 5.0F);
                        path.curveRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.close();
                        path.moveTo(19.0F, 19.0F);
                        path.lineTo(5.0F, 19.0F);
                        path.lineTo(5.0F, 5.0F);
                        path.horizontalLineRelative(14.0F);
                        path.verticalLineRelative(14.0F);
                        path.close();
                        path.moveTo(17.99F, 9.0F);
                        path.lineRelative(-1.41F, -1.42F);
                        path.lineRelative(-6.59F, 6.59F);
                        path.lineRelative(-2.58F, -2.57F);
                        path.lineRelative(-1.42F, 1.41F);
                        path.lineRelative(4.0F, 3.99F);
                        path.close();
                        ImageVectorBuilder.addPath(builder, path.nodes, fill);
                        icon = builder.build();
                        Components.checkedIcon = icon;
                    }
                } else {
                    // The unchecked icon uses the same lazy cache pattern, stored in a separate
                    // static field.
                    icon = BorderModifier.uncheckedIcon;
                    if (icon == null) {
                        // Same 24 by 24 size and black fill as the checked icon, but as a single
                        // path closed once at the end.
                        ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.CheckBoxOutlineBlank", 24.0F,
                                24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        List emptyPath = PathNodes.EMPTY_NODES;
                        SolidBrush fill = new SolidBrush(ColorValue3.Black);
                        VectorPathBuilder path = new VectorPathBuilder((byte) 1);
                        path.moveTo(19.0F, 5.0F);
                        path.verticalLineRelative(14.0F);
                        path.horizontalLineTo(5.0F);
                        path.verticalLineTo(5.0F);
                        path.horizontalLineRelative(14.0F);
                        path.moveRelative(0.0F, -2.0F);
                        path.horizontalLineTo(5.0F);
                        path.curveRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.verticalLineRelative(14.0F);
                        path.curveRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.horizontalLineRelative(14.0F);
                        path.curveRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.verticalLineTo(5.0F);
                        path.curveRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.close();
                        ImageVectorBuilder.addPath(builder, path.nodes, fill);
                        icon = builder.build();
                        BorderModifier.uncheckedIcon = icon;
                    }
                }
                String name = shelf.name;
                // The toggle action captures the current selected value, so it is rebuilt when
                // that value or the shelf changes. Using | instead of || makes both changed calls
                // run, which keeps the composer's slot reads in step.
                boolean shelfChanged = composer.changed(selected) | composer.changed(shelf);
                Object toggleAction = composer.rememberedValue();
                if (shelfChanged || toggleAction == empty) {
                    toggleAction = new ActionThunk(shelf, selectedShelfIds, selected, (byte) 0);
                    composer.updateRememberedValue(toggleAction);
                }
                // Checked rows are tinted with the accent color and unchecked rows with the muted
                // color.
                long color = selected ? ColorPalette.ACCENT : ColorPalette.MUTED;
                long tint = color;
                // The trailing content is remembered under a fixed key and receives bookIdsState
                // together with this row's shelf.
                ComposableLambda3 trailing = ComposableLambdas.rememberComposableLambda(-255033872,
                        new ComposeLambdaWrapper(this.bookIdsState, shelf, (byte) 9), composer);
                // Each row gets the cached icon, the shelf name, the toggle action, the tint and
                // the trailing content.
                Components.listItem(icon, name, (Function0) toggleAction, false, tint, trailing, composer, 196608, 8);
            }
            composer.endReplaceGroup();
            // Closes the column node; it must come before the row node starts, or the buttons
            // would nest inside the list.
            composer.endNode();
            // The button row fills the width with 20 horizontal and 12 vertical padding, and its
            // children are spaced 10 apart and aligned to the end.
            Modifier rowModifier = Padding.paddingSymmetric(SizeModifiers.fillMaxWidth(modifier, 1.0F), 20.0F,
                    12.0F);
            MeasurePolicy rowLayout = BoxLayout.rowPolicy(Arrangements.spacedBy(10.0F, Alignment.Companion.getEnd()),
                    Alignments.verticalAlignment, composer, 6);
            int rowKeyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            ComposeUiNode.Companion.getConstructor().getClass();
            composer.startReusableNode();
            // Reuses the node factory obtained for the column, following the same insert-or-reuse
            // rule.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, rowLayout, setMeasurePolicy);
            ComposerSetters.set(composer, rowLocals, setLocals);
            ComposerSetters.set(composer, rowKeyHash, setKeyHash);
            ComposerSetters.set(composer, rowMaterialized, setModifier);
            // The clear action for selectedShelfIds is built once and never rebuilt.
            Object clearAction = composer.rememberedValue();
            if (clearAction == empty) {
                clearAction = new ShelfStateCallback(selectedShelfIds, (byte) 28);
                composer.updateRememberedValue(clearAction);
            }
            AppComponentsKt.filterChip("No shelf", (Function0) clearAction, modifier,
                    null, false, false, composer, 54, 56);
            ArrayList pendingBooks = this.pendingBooks;
            // The Done action is rebuilt when pendingBooks, context or onDone changes. Every
            // changed check runs because of the non-short-circuit |.
            boolean booksChanged = composer.changed(pendingBooks) | composer.changed(context);
            Function0 onDone = this.onDone;
            boolean doneChanged = booksChanged | composer.changedInstance(onDone);
            Object doneAction = composer.rememberedValue();
            if (doneChanged || doneAction == empty) {
                // The Done action captures the pending books, the done callback, the context and
                // the selection state together.
                doneAction = new DispatchLambda(pendingBooks, onDone, context, selectedShelfIds);
                composer.updateRememberedValue(doneAction);
            }
            AppComponentsKt.settingsItem("Done", (Function0) doneAction, modifier, null,
                    false, null, composer, 6, 56);
            // Closes the button row node opened above.
            composer.endNode();
        } else {
            // The skip path leaves the previous UI in place without reading any state.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
