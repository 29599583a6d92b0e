/*
 * Composable body that lays out a horizontal bar with a clear button, a count label, then
 * select-all, edit-categories, mark-read, download and remove buttons. Each button's click action
 * is cached in a remembered slot. Actions that capture the item list or the feed are rebuilt when
 * those change; actions that only use the selection states are built once. All actions share the
 * same selection state, whose set size drives the label.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.animation.AnimatedVisibilityScope;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

// Row of bulk actions shown while items are selected.
public final class SelectionBarContent implements Function3 {
    public final float $contentPadding;
    public final List $items;
    public final MangaDownloadManager $feed;
    public final MutableState $selection;
    public final MutableState $selectionCategories;

    public SelectionBarContent(float f, List list, MangaDownloadManager feed, MutableState selection, MutableState selectionCategories) {
        this.$contentPadding = f;
        this.$items = list;
        this.$feed = feed;
        this.$selection = selection;
        this.$selectionCategories = selectionCategories;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        AnimatedVisibilityScope dialogDefaults = (AnimatedVisibilityScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        // shouldExecute gets bit 0 of the flags and whether bits 0 and 4 are anything other than
        // bit 4 alone; for example, flags 0x10 give (0, false) and 0x11 give (1, true).
        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            // A full-width bar with background and shape, padded symmetrically by contentPadding
            // and by 8.
            Modifier modifier = Padding.paddingSymmetric(BackgroundModifiers.background(SizeModifiers.fillMaxWidth(BackQueue.EMPTY, 1.0F), ColorPalette.barBackground, AtomicFieldUpdater.barShape), this.$contentPadding, 8.0F);
            Alignment.Vertical alignment = Alignment.Companion.getCenterVertically();
            // Children are spaced 6 apart and centred vertically; this policy is applied to the
            // node below.
            RowMeasurePolicy measurePolicy = BoxLayout.measurePolicy(Arrangements.spacedBy(6.0F), alignment, composer, 54);
            int hashCode = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            BuildContext.Companion.getClass();
            // A new layout node is created on first insertion, otherwise the existing one is
            // reused; the setters below must run between this call and endNode.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodeFactory.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            // Measure policy, composition locals, key hash and modifier are pushed into the node,
            // with the modifier set after the updater call.
            ComposerSetters.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater(composer);
            ComposerSetters.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            ImageVector clearIcon = StateMerger.clearIcon();
            // Remembered slots are read in call order, so buttons must not be added or skipped
            // conditionally; this action only captures the selection, so it is built once.
            Object clearAction = composer.rememberedValue();
            MutableState selection = this.$selection;
            Object empty = Composer.Empty;
            if (clearAction == empty) {
                clearAction = new StateUpdateAction2(selection, (byte) 14);
                composer.updateRememberedValue(clearAction);
            }
            AppComponentsKt.actionButton(clearIcon, "Clear selection", (Function0) clearAction, null, 0.0F, false, 0L, false, composer, 197040, 216);
            // The label is built from the size of the selection set and the " selected" suffix.
            String label = StringUtils.concat(((Set) selection.getValue()).size(), " selected");
            TextStyle style = StringResources.labelStyle;
            long contentColor = ColorPalette.contentColor;
            // 1.0 coerced to at most Float.MAX_VALUE stays 1.0, which is passed with true to the
            // label's layout element.
            DefaultPropertyDecoder.text(label, new WeightedElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), contentColor, 0L, 0L, null, 0L, 0, false, 0, 0,
                    style, composer, 0, 0, 131064);
            ImageVector selectAllIcon = ComposeUtils.selectAllIcon();
            List items = this.$items;
            boolean itemsChanged = composer.changed(items);
            Object selectAllAction = composer.rememberedValue();
            // Rebuilt whenever the item list changes, so select-all never acts on a stale list.
            if (itemsChanged || selectAllAction == empty) {
                selectAllAction = new StateCollector(items, selection, (byte) 1);
                composer.updateRememberedValue(selectAllAction);
            }
            AppComponentsKt.actionButton(selectAllIcon, "Select all", (Function0) selectAllAction, null, 0.0F, false, 0L, false, composer, 196656, 216);
            ImageVector editIcon = ActivityIntents.editIcon();
            Object editAction = composer.rememberedValue();
            if (editAction == empty) {
                editAction = new SearchResetActions(selection, this.$selectionCategories, (byte) 9);
                composer.updateRememberedValue(editAction);
            }
            AppComponentsKt.actionButton(editIcon, "Edit categories", (Function0) editAction, null, 0.0F, false, 0L, false, composer, 197040, 216);
            ImageVector markReadIcon = Defaults.doneAllIcon();
            MangaDownloadManager feed = this.$feed;
            // Each feed-based action calls changed(feed) on its own and is rebuilt when the feed
            // changes; only the byte passed to SelectionAction differs between them.
            boolean feedChanged = composer.changed(feed);
            Object markReadAction = composer.rememberedValue();
            if (feedChanged || markReadAction == empty) {
                markReadAction = new SelectionAction(selection, feed, (byte) 1);
                composer.updateRememberedValue(markReadAction);
            }
            AppComponentsKt.actionButton(markReadIcon, "Mark all read", (Function0) markReadAction, null, 0.0F, false, 0L, false, composer, 196656, 216);
            ImageVector downloadIcon = EffectHost.downloadIcon();
            boolean feedChanged2 = composer.changed(feed);
            Object downloadAction = composer.rememberedValue();
            if (feedChanged2 || downloadAction == empty) {
                downloadAction = new SelectionAction(selection, feed, (byte) 2);
                composer.updateRememberedValue(downloadAction);
            }
            AppComponentsKt.actionButton(downloadIcon, "Download unread", (Function0) downloadAction, null, 0.0F, false, 0L, false, composer, 196656, 216);
            ImageVector removeIcon = EffectHost.deleteIcon();
            boolean feedChanged3 = composer.changed(feed);
            Object removeAction = composer.rememberedValue();
            if (feedChanged3 || removeAction == empty) {
                removeAction = new SelectionAction(selection, feed, (byte) 3);
                composer.updateRememberedValue(removeAction);
            }
            // The masks 216 and 152 differ only in bit 6 (value 64), the seventh argument, so here
            // the error colour is used instead of the default.
            AppComponentsKt.actionButton(removeIcon, "Remove from library", (Function0) removeAction, null, 0.0F, false, ColorPalette.errorColor, false, composer, 196656, 152);
            composer.endNode();
        } else {
            // Nothing changed, so composition skips to the group end and keeps the previous bar.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
