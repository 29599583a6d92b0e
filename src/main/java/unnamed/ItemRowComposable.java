/*
 * Draws one comment row of a lazy list; the list calls invoke with the item scope, the row index,
 * the Composer and a change mask. It fetches the comment at that index and decides whether the
 * signed-in account wrote it. It emits a row holding an avatar, a spacer and a weighted column
 * with a metadata caption and the body text; only the author's own comments add an Edit/Delete
 * action row. Click handlers are kept in composition slots and rebuilt only when their inputs
 * change. A divider follows each emitted row.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.foundation.lazy.LazyItemScope;
import android.content.Context;

import java.time.LocalDateTime;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;

public final class ItemRowComposable implements Function4 {
    /**
     * Read by position only; the index handed to invoke must lie inside this list, or get throws.
     */
    public final List items;
    public final CommentRepository modelState;
    public final Function0 onDelete;
    public final Function0 onEdit;
    public final Context context;
    /**
     * These MutableState holders are owned elsewhere and are only forwarded: itemState, editState
     * and deleteState go to the Edit action, and resultState and dismissState go to the Delete
     * action.
     */
    public final MutableState dismissState;
    public final MutableState editState;
    public final MutableState deleteState;
    public final MutableState itemState;
    public final MutableState resultState;
    public final CoroutineScope scope;

    public ItemRowComposable(List items, CommentRepository modelState, CoroutineScope scope, Function0 onEdit, Function0 onDelete, Context context, MutableState itemState, MutableState editState, MutableState deleteState, MutableState resultState, MutableState dismissState) {
        this.items = items;
        this.modelState = modelState;
        this.scope = scope;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.context = context;
        this.itemState = itemState;
        this.editState = editState;
        this.deleteState = deleteState;
        this.resultState = resultState;
        this.dismissState = dismissState;
    }

    @Override
    public final Object invoke(Object itemScope, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScope binding = (LazyItemScope) itemScope;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // The bits under mask 6 describe the item scope; if neither is set, the composer compares
        // the scope itself and records 4 when it changed or 2 when it did not.
        if ((changed & 6) == 0) {
            changed |= composer.changed(binding) ? 4 : 2;
        }
        // The index gets the same treatment in the bits under mask 48: 32 when it changed, 16 when
        // it did not.
        if ((changed & 48) == 0) {
            changed |= composer.changed(index) ? 32 : 16;
        }
        // shouldExecute gets bit 0 and whether the bits under 147 differ from 146 (both arguments
        // recorded as unchanged, plus bit 128). For example, 146 passes false, while 162, with the
        // index marked changed, masks to 130 and passes true.
        if (composer.shouldExecute(changed & 1, (changed & 147) != 146)) {
            Comment comment = (Comment) this.items.get(index);
            composer.startReplaceGroup(-1098916042);
            UserSummary author = comment.author;
            long authorId = author.id;
            CommentRepository repository = this.modelState;
            Account account = repository.getAppHost().getSettings().getAccount();
            // With no account the author id is compared with 0L, so only an author id of 0 would
            // count as the user's own comment in that case.
            boolean isOwnComment = authorId == (account != null ? account.getUserId() : 0L);
            Modifier modifier = Modifier.Companion;
            // The row takes the full width with 10 of vertical padding, its children starting at
            // the leading edge and centred vertically.
            Modifier rowModifier = Padding.paddingSymmetric(SizeModifiers.fillMaxWidth(modifier, 1.0f), 0.0f, 10.0f, 1);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowNodeModifier = ComposedModifierKt.materializeModifier(composer, rowModifier);
            // Each layout node here follows one order: compute the policy, composition locals and
            // materialized modifier; call startReusableNode; create or reuse the node; push values
            // through the setters; emit the children; call endNode. The row, the column and the
            // optional action row opened this way are closed by the endNode calls near the end,
            // innermost first.
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // A node is created only while inserting; on recomposition the existing node is reused
            // and only the setters below update it.
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposerSetters.set(composer, rowPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposerSetters.set(composer, rowLocals, setLocalMap);
            Integer rowKeyHashValue = rowKeyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposerSetters.set(composer, rowKeyHashValue, setKeyHash);
            ComposerSetters.updater(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposerSetters.set(composer, rowNodeModifier, setModifier);
            // The avatar is drawn from the author's display name at size 30, followed by a 10-wide
            // gap.
            AppComponentsKt.avatar(author.getDisplayName(), 30.0f, null, composer, 48);
            UiHelpersKt.Spacer(composer, SizeModifiers.width(modifier, 10.0f));
            // coerceAtMost only caps values above Float.MAX_VALUE, so the weight stays 1.0.
            float weight = RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE);
            Modifier weightModifier = LayoutWeight.weight(weight, true);
            MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnKeyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnNodeModifier = ComposedModifierKt.materializeModifier(composer, weightModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, columnPolicy, setMeasurePolicy);
            ComposerSetters.set(composer, columnLocals, setLocalMap);
            ComposerSetters.set(composer, columnKeyHash, setKeyHash);
            ComposerSetters.set(composer, columnNodeModifier, setModifier);
            String displayName = author.getDisplayName();
            LocalDateTime createdAt = comment.createdAt;
            // listOfNotNull drops missing parts before joining, so no separator dangles. For
            // example, an unedited non-friends comment without createdAt shows just the name,
            // while an edited friends-only one shows name · date · Friends only · edited.
            String meta = String.join(" · ", CollectionsKt.listOfNotNull(new String[]{displayName, createdAt != null ? createdAt.format(Formats.dateTimeFormatter) : null, comment.visibility == CommentVisibility.FRIENDS ? "Friends only" : null, comment.edited ? "edited" : null}));
            TextStyle captionStyle = StringResources.captionStyle;
            // The caption line uses the secondary colour, and the body below it uses the primary
            // colour with the body style.
            ActionButton.Text(meta, null, ColorPalette.secondaryText, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
            String text = comment.getBody();
            TextStyle bodyStyle = StringResources.bodyStyle;
            ActionButton.Text(text, null, ColorPalette.primaryText, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
            // Each branch opens its own replace group key, so flipping ownership replaces the
            // action subtree instead of reading slots left by the other branch.
            if (isOwnComment) {
                composer.startReplaceGroup(-75747815);
                AlignmentLambda alignment = new AlignmentLambda(23);
                // Actions are spaced 14 apart, centred vertically, with 4 of top padding.
                SizeSpec spacing = new SizeSpec(14.0f, alignment);
                Modifier actionsModifier = Padding.padding(modifier, 0.0f, 4.0f, 0.0f, 0.0f, 13);
                MeasurePolicy actionsPolicy = RowPolicies.rowMeasurePolicy(spacing, centerVertically, composer, 6);
                int actionsKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                CompositionLocalMap actionsLocals = composer.getCurrentCompositionLocalMap();
                Modifier actionsNodeModifier = ComposedModifierKt.materializeModifier(composer, actionsModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposerSetters.set(composer, actionsPolicy, setMeasurePolicy);
                ComposerSetters.set(composer, actionsLocals, setLocalMap);
                ComposerSetters.set(composer, actionsKeyHash, setKeyHash);
                ComposerSetters.set(composer, actionsNodeModifier, setModifier);
                long editColor = ColorPalette.accent;
                // The Edit handler lives in the next composition slot. It is rebuilt only when the
                // comment instance changed or the slot still holds Composer.Empty; otherwise the
                // stored object is reused.
                boolean commentChanged = composer.changedInstance(comment);
                Object editAction = composer.rememberedValue();
                Object empty = Composer.Empty;
                if (commentChanged || editAction == empty) {
                    editAction = new EditClickAction(comment, this.itemState, this.editState, this.deleteState);
                    composer.updateRememberedValue(editAction);
                }
                ActionButton.Text("Edit", ClickableModifiers.clickable(modifier, false, null, null, (Function0) editAction, 15), editColor, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 131064);
                long deleteColor = ColorPalette.danger;
                // Bitwise | instead of || makes every changed call run on every pass, so each
                // dependency's comparison slot is consumed in the same order. A change in the
                // scope, repository, comment, either callback or the context rebuilds the Delete
                // handler.
                boolean dependenciesChanged = composer.changedInstance(this.scope) | composer.changedInstance(repository) | composer.changedInstance(comment) | composer.changed(this.onEdit) | composer.changed(this.onDelete);
                Context context = this.context;
                boolean deleteChanged = dependenciesChanged | composer.changedInstance(context);
                Object deleteAction = composer.rememberedValue();
                if (deleteChanged || deleteAction == empty) {
                    LaunchInScope launch = new LaunchInScope(this.scope, this.modelState, comment, this.onEdit, this.onDelete, this.resultState, this.dismissState, context);
                    composer.updateRememberedValue(launch);
                    deleteAction = launch;
                }
                ActionButton.Text("Delete", ClickableModifiers.clickable(modifier, false, null, null, (Function0) deleteAction, 15), deleteColor, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 131064);
                // Closes the action row, the innermost node, before its group ends.
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-74856007);
                composer.endReplaceGroup();
            }
            // Closes the column and then the row, in reverse of the order they were opened.
            composer.endNode();
            composer.endNode();
            // The divider is emitted after the row node closes, so it sits below the whole row
            // rather than inside it.
            AppComponentsKt.divider(null, composer, 0, 1);
            composer.endReplaceGroup();
        } else {
            // Skipping leaves the previously emitted row, its handlers and its divider in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
