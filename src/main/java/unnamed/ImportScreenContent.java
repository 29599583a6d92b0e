/*
 * Composes an import screen. A full-width backdrop box holds a panel column, which contains a
 * header row (title, subtitle and close button), a three-tab bar, and a content box whose body
 * depends on the selected tab. The selected tab and the item list live in two MutableState objects
 * shared with the caller. Reading them here ties this composition to their changes, and the tab
 * bar writes the new index back through a remembered setter. Each startNode opens a layout node
 * that must be closed by an endNode in reverse order, so every node block below pairs with an
 * endNode further down.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.TextStyle;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

/**
 * Run as a composable taking the composer and the changed bits; everything it shows comes from the
 * fields fixed at construction.
 */
public final class ImportScreenContent implements Function2 {
    /**
     * Holds the selected tab index: 0 shows the device tab, 1 the find-books tab, and any other
     * value the activity tab.
     */
    public final MutableState selectedTabState;
    /**
     * Holds a List. Its size feeds the badge on tab 2, and the list itself is passed to the device
     * and activity tabs.
     */
    public final MutableState itemCountState;
    /**
     * When true, the panel fills the width over an opaque backdrop. When false, it is a bordered,
     * rounded card at 86% width and 82% height over a backdrop at 75% alpha.
     */
    public final boolean isWide;
    /**
     * Picks the close button's label and is captured, together with onCloseClick, in the
     * remembered close action.
     */
    public final boolean canClose;
    public final Function0 onCloseClick;
    public final Function1 onItemClick;
    public final Function0 onBackClick;

    public ImportScreenContent(boolean isWide, boolean canClose, Function0 onCloseClick, MutableState selectedTabState, MutableState itemCountState, Function1 onItemClick, Function0 onBackClick) {
        this.isWide = isWide;
        this.canClose = canClose;
        this.onCloseClick = onCloseClick;
        this.selectedTabState = selectedTabState;
        this.itemCountState = itemCountState;
        this.onItemClick = onItemClick;
        this.onBackClick = onBackClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The low bit and the 3 mask of the changed argument decide whether the whole body runs or
        // is skipped.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            Modifier defaultSpacing = Modifier.Companion;
            Modifier modifier2 = SizeModifiers.fillMaxWidth(defaultSpacing, 1.0f);
            long backdropColor = ColorPalette.backdrop;
            boolean wide = this.isWide;
            Modifier backdropModifier = BackgroundModifiers.background(modifier2, ColorValue3.withAlpha(backdropColor, wide ? 1.0f : 0.75f), AtomicFieldUpdater.noOpCallback);
            MeasurePolicy boxPolicy = Box.rememberBoxPolicy(Alignment.Companion.getTopStart(), false);
            // Each node takes the composer's current composite key hash and local map before
            // startNode, so both belong to the node about to open.
            int keyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier nodeModifier = ComposedModifierKt.materializeModifier(composer, backdropModifier);
            ComposeNodes.defaults.getClass();
            composer.startNode();
            // On first composition a new layout node is created; on recomposition the node already
            // at this position is reused.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, Integer.valueOf(keyHash), ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater(composer);
            ComposerSetters.set(composer, nodeModifier, ComposeUiNode.Companion.getSetModifier());
            // Narrow layout: height 82% of the available space, then width 86%, clipped to rounded
            // corners with a 1 dp outline border of the same shape.
            Modifier panelSize = wide ? SizeModifiers.fillMaxWidth(defaultSpacing, 1.0f) : AnimationUtils.border(BackgroundModifiers.clip(SizeModifiers.fillMaxWidth(SizeModifiers.fillMaxHeight(defaultSpacing, 0.82f), 0.86f), ColorSet.roundedCorners), 1.0f, ColorPalette.outline, ColorSet.roundedCorners);
            // The surface background comes first in the chain, followed by top and bottom inset
            // padding.
            Modifier panelModifier = Padding.withInsets(Padding.withInsets(BackgroundModifiers.background(panelSize, ColorPalette.surface, AtomicFieldUpdater.noOpCallback), Padding.topInsets), Padding.bottomInsets);
            MeasurePolicy panelPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int panelKeyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap panelLocals = composer.getCurrentCompositionLocalMap();
            Modifier panelNodeModifier = ComposedModifierKt.materializeModifier(composer, panelModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, panelPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, panelLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, panelKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.set(composer, panelNodeModifier, ComposeUiNode.Companion.getSetModifier());
            Modifier headerModifier = Padding.padding(defaultSpacing, 20.0f, 14.0f, 12.0f, 0.0f, 8);
            MeasurePolicy headerPolicy = BoxLayout.rowPolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), composer, 48);
            int headerKeyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
            Modifier headerNodeModifier = ComposedModifierKt.materializeModifier(composer, headerModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, headerPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, headerLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, headerKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.set(composer, headerNodeModifier, ComposeUiNode.Companion.getSetModifier());
            // A weight of 1 with fill true (coerceAtMost leaves 1.0 unchanged) lets the title
            // column take all row space left after the close button.
            Modifier titleWeight = LayoutWeight.weight(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true);
            MeasurePolicy titlePolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int titleKeyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap titleLocals = composer.getCurrentCompositionLocalMap();
            Modifier titleNodeModifier = ComposedModifierKt.materializeModifier(composer, titleWeight);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, titlePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, titleLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, titleKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.set(composer, titleNodeModifier, ComposeUiNode.Companion.getSetModifier());
            // A copy of the shared title style with one packed value built from 26 replaced; the
            // mask keeps the remaining arguments at their defaults.
            TextStyle titleStyle = KeyObject.copy(StringResources.titleStyle, 0L, CommonUtils.packIntToHighWord(26), null, null, 0L, 0L, null, 16777213);
            ActionButton.Text("Add books", null, ColorPalette.titleColor, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066);
            ActionButton.text("Add from this phone, or find a book online.", null, ColorPalette.bodyColor, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.bodyStyle, composer, 6, 0, 131066);
            // Closes the title column, so the close button that follows sits in the header row
            // beside it.
            composer.endNode();
            androidx.compose.ui.graphics.vector.ImageVector closeIcon = StateMerger.getCloseIcon();
            boolean closeAfterFiles = this.canClose;
            // The label states whether closing waits for files to finish.
            String closeLabel = closeAfterFiles ? "Close after files finish" : "Close";
            boolean labelChanged = composer.changed(closeAfterFiles);
            Function0 onCloseClick = this.onCloseClick;
            boolean closeChanged = labelChanged | composer.changedInstance(onCloseClick);
            Object closeAction = composer.rememberedValue();
            Object composeEmptyState = Composer.Empty;
            // The close action is rebuilt only on first composition or when the flag or callback
            // changed. Otherwise the remembered instance is passed, so the button does not see a
            // new lambda on every recomposition.
            if (closeChanged || closeAction == composeEmptyState) {
                closeAction = new CloseClickAction(closeAfterFiles, onCloseClick, (byte) 1);
                composer.updateRememberedValue(closeAction);
            }
            AppComponentsKt.actionButton(closeIcon, closeLabel, (Function0) closeAction, null, 0.0f, false, 0L, false, composer, 196608, 216);
            // Closes the header row; the tab bar and content box below are children of the panel
            // column.
            composer.endNode();
            List listOf = CollectionsKt.listOf(new String[]{"From your device", "Find books", "Activity"});
            MutableState mutableState = this.selectedTabState;
            int selectedTab = ((Number) mutableState.getValue()).intValue();
            Object tabCallback = composer.rememberedValue();
            // Remembered once with no change keys, so it keeps the state object seen on first
            // composition.
            if (tabCallback == composeEmptyState) {
                tabCallback = new StateSetters(mutableState, (byte) 3);
                composer.updateRememberedValue(tabCallback);
            }
            Function1 function1 = (Function1) tabCallback;
            // The badge map has a single entry keyed by tab index 2 (Activity) holding the list
            // size. For example, a list of 3 items shows a badge of 3, and an empty list shows 0.
            AppComponentsKt.tabBarWithBadges(listOf, selectedTab, function1, Padding.paddingSymmetric(defaultSpacing, 12.0f, 6.0f), MapsKt.mapOf(TuplesKt.to(2, Integer.valueOf(((List) this.itemCountState.getValue()).size()))), composer, 3462, 0);
            // The content box takes all column height left after the header and tab bar.
            Modifier contentWeight = LayoutWeight.weight(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true);
            MeasurePolicy contentPolicy = Box.rememberBoxPolicy(Alignments.contentAlignment, false);
            int contentKeyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap contentLocals = composer.getCurrentCompositionLocalMap();
            Modifier contentNodeModifier = ComposedModifierKt.materializeModifier(composer, contentWeight);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, contentPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, contentLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, contentKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.set(composer, contentNodeModifier, ComposeUiNode.Companion.getSetModifier());
            // The tab state is read again here, so the body follows the same index the tab bar was
            // given.
            int intValue3 = ((Number) mutableState.getValue()).intValue();
            Function1 function12 = this.onItemClick;
            // Each branch uses its own replace-group key, so switching tabs replaces the group's
            // contents instead of matching slots across different tab bodies.
            if (intValue3 == 0) {
                composer.startReplaceGroup(1581764241);
                ImportTabContent.deviceTab((List) this.itemCountState.getValue(), function12, composer, 0);
                composer.endReplaceGroup();
            } else if (intValue3 != 1) {
                composer.startReplaceGroup(1581767924);
                ImportTabContent.activityTab((List) this.itemCountState.getValue(), function12, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1581766153);
                ImportTabContent.findBooksTab(this.onBackClick, composer, 0);
                composer.endReplaceGroup();
            }
            // These three endNode calls close, in order, the content box, the panel column and the
            // backdrop box.
            composer.endNode();
            composer.endNode();
            composer.endNode();
        } else {
            // Nothing needs to run, so the previously composed content is kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
