package unnamed;

import android.content.Context;

import java.time.LocalDateTime;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * Content lambda for one entry of the comments list: it draws the comment at index as a row
 * holding an avatar, a text column and, for the viewer's own comments, Edit and Delete actions.
 */
public final class ItemRowComposable implements Function4 {
    public final List items;
    public final CommentRepository modelState;
    public final Function0 onDelete;
    public final Function0 onEdit;
    public final Context context;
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
        Binding binding = (Binding) itemScope;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // changed packs two bits per argument: mask 6 covers the binding and mask 48 the index. A
        // pair left at zero is filled in from the composer before the skip test below.
        if ((changed & 6) == 0) {
            changed |= composer.f(binding) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changed |= composer.d(index) ? 32 : 16;
        }
        // 146 is 2 | 16 | 128. Any other value under mask 147 takes the drawing path instead of
        // composer.V().
        if (composer.S(changed & 1, (changed & 147) != 146)) {
            // index must lie within items, or List.get throws.
            Comment comment = (Comment) this.items.get(index);
            composer.a0(-1098916042);
            UserSummary author = comment.author;
            long authorId = author.id;
            CommentRepository repository = this.modelState;
            Account account = repository.accountStore.getState().currentAccount;
            // With no current account the author id is compared with 0, so the owner actions then
            // show only for an author id of 0.
            boolean isOwnComment = authorId == (account != null ? account.id : 0L);
            DefaultSpacing modifier = DefaultSpacing.INSTANCE;
            ModifierChain rowModifier = Padding.paddingSymmetric(SizeModifier.fillMaxWidth(modifier, 1.0f), 0.0f, 10.0f, 1);
            VerticalAlignment centerVertically = LayoutDefaults.centerVertically;
            RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.horizontalStart, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.T);
            LocalMap rowLocals = composer.l();
            ModifierChain rowNodeModifier = AtomicFieldUpdater.materialize(composer, rowModifier);
            composer.d0();
            boolean inserting = composer.S;
            NodeFactory nodeFactory = LayoutNodes.constructor;
            // The row, the text column and the actions row all follow the same sequence: capture
            // the key hash and locals, materialize the modifier, take one of the two node
            // branches, then set policy, locals, key hash and modifier in that order.
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            NodeSetter setMeasurePolicy = LayoutDefaults.setMeasurePolicy;
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy);
            NodeSetter setLocalMap = LayoutDefaults.setLocalMap;
            NodeUpdater.set(composer, rowLocals, setLocalMap);
            Integer rowKeyHashValue = rowKeyHash;
            NodeSetter setKeyHash = LayoutDefaults.setCompositeKeyHash;
            NodeUpdater.set(composer, rowKeyHashValue, setKeyHash);
            NodeUpdater.updateKeyHash(composer);
            NodeSetter setModifier = LayoutDefaults.setModifier;
            NodeUpdater.set(composer, rowNodeModifier, setModifier);
            AppComponentsKt.avatar(author.getDisplayName(), 30.0f, null, composer, 48);
            Spacers.spacer(composer, SizeModifier.width(modifier, 10.0f));
            // Weight 1 gives the text column the width left after the 30-unit avatar and the
            // 10-unit spacer. The cap at Float.MAX_VALUE leaves 1 unchanged.
            float weight = RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE);
            WeightModifier weightModifier = new WeightModifier(weight, true);
            ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.verticalTop, LayoutDefaults.start, composer, 0);
            int columnKeyHash = Long.hashCode(composer.T);
            LocalMap columnLocals = composer.l();
            ModifierChain columnNodeModifier = AtomicFieldUpdater.materialize(composer, weightModifier);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy);
            NodeUpdater.set(composer, columnLocals, setLocalMap);
            HashUtil.setKeyHash(columnKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(composer, columnNodeModifier, setModifier);
            String displayName = author.getDisplayName();
            LocalDateTime createdAt = comment.createdAt;
            // Parts are joined with " · " and null parts are dropped. A non-friends, unedited
            // comment without createdAt shows only the display name. An edited friends-only one
            // reads "name · time · Friends only · edited".
            String meta = CollectionsKt.l(CollectionsKt.listOfNotNull(new String[]{displayName, createdAt != null ? createdAt.format(Formats.dateTimeFormatter) : null, comment.visibility == CommentVisibility.FRIENDS ? "Friends only" : null, comment.edited ? "edited" : null}), " · ", null, null, null, 62);
            TextAppearance captionStyle = StringResources.captionStyle;
            ActionButton.text(meta, null, ColorPalette.secondaryText, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
            String text = comment.text;
            TextAppearance bodyStyle = StringResources.bodyStyle;
            ActionButton.text(text, null, ColorPalette.primaryText, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
            // Edit and Delete are drawn only for the viewer's own comments.
            if (isOwnComment) {
                composer.a0(-75747815);
                IndexedLambda alignment = new IndexedLambda((byte) 23);
                SpacedArrangement spacing = new SpacedArrangement(14.0f, alignment);
                ModifierChain actionsModifier = Padding.paddingEdges(modifier, 0.0f, 4.0f, 0.0f, 0.0f, 13);
                RowMeasurePolicy actionsPolicy = RowPolicies.rowMeasurePolicy(spacing, centerVertically, composer, 6);
                int actionsKeyHash = Long.hashCode(composer.T);
                LocalMap actionsLocals = composer.l();
                ModifierChain actionsNodeModifier = AtomicFieldUpdater.materialize(composer, actionsModifier);
                composer.d0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.m0();
                }
                NodeUpdater.set(composer, actionsPolicy, setMeasurePolicy);
                NodeUpdater.set(composer, actionsLocals, setLocalMap);
                HashUtil.setKeyHash(actionsKeyHash, composer, setKeyHash, composer);
                NodeUpdater.set(composer, actionsNodeModifier, setModifier);
                long editColor = ColorPalette.accent;
                // The edit action is stored in the composer. It is rebuilt only when the comment
                // check reports true or the slot still holds EMPTY, so otherwise the clickable
                // keeps the same instance.
                boolean commentChanged = composer.h(comment);
                Object editAction = composer.P();
                EmptyMarker empty = ColorTokens.EMPTY;
                if (commentChanged || editAction == empty) {
                    editAction = new EditClickAction(comment, this.itemState, this.editState, this.deleteState);
                    composer.j0(editAction);
                }
                ActionButton.text("Edit", ClickModifiers.clickable(modifier, false, null, null, (Function0) editAction, 15), editColor, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 131064);
                long deleteColor = ColorPalette.danger;
                // Plain | rather than || makes every dependency check run on every pass. The
                // delete action is rebuilt when any of scope, repository, comment, the two
                // callbacks or context reports a change.
                boolean dependenciesChanged = composer.h(this.scope) | composer.h(repository) | composer.h(comment) | composer.f(this.onEdit) | composer.f(this.onDelete);
                Context context = this.context;
                boolean deleteChanged = dependenciesChanged | composer.h(context);
                Object deleteAction = composer.P();
                if (deleteChanged || deleteAction == empty) {
                    LaunchInScope launch = new LaunchInScope(this.scope, this.modelState, comment, this.onEdit, this.onDelete, this.resultState, this.dismissState, context);
                    composer.j0(launch);
                    deleteAction = launch;
                }
                ActionButton.text("Delete", ClickModifiers.clickable(modifier, false, null, null, (Function0) deleteAction, 15), deleteColor, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 131064);
                composer.p(true);
                composer.p(false);
            } else {
                composer.a0(-74856007);
                composer.p(false);
            }
            composer.p(true);
            composer.p(true);
            AppComponentsKt.divider(null, composer, 0, 1);
            composer.p(false);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
