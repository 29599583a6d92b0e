/*
 * Composes the top of a search results column. It counts the sources that have finished loading,
 * emits a column layout node with horizontal padding, and shows a title quoting the query. While
 * any source is still loading, it adds a row with a spinner, a progress line and a Stop action.
 * Node and group calls must stay balanced: each startReusableNode needs an endNode, and each
 * startReplaceGroup needs an endReplaceGroup.
 */
package unnamed;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

public final class SearchResultsContent implements Function3 {
    public final float horizontalPadding;
    public final MutableState sources;
    public final MutableState query;
    public final SourceSearchViewModel viewModel;

    public SearchResultsContent(float horizontalPadding, MutableState sources, MutableState query, SourceSearchViewModel viewModel) {
        this.horizontalPadding = horizontalPadding;
        this.sources = sources;
        this.query = query;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ColumnScope scope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        // The flag is false only when the bits under mask 0x11 equal 16, so changed 16 or 18 gives
        // false and 17 gives true.
        if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            MutableState sourcesState = this.sources;
            List value = (List) sourcesState.getValue();
            // Number of sources that are no longer loading.
            int finished;
            // An empty list short-circuits to zero. Otherwise each entry whose loading flag is
            // false is counted, so entries that are loading, idle and idle give 2.
            if (value != null && value.isEmpty()) {
                finished = 0;
            } else {
                Iterator iterator = value.iterator();
                finished = 0;
                while (iterator.hasNext()) {
                    // The check after incrementing calls throwCountOverflow if the count wraps
                    // past Integer.MAX_VALUE.
                    if (!((SourceResults) iterator.next()).loading && ++finished < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }
            Modifier root = BaseModifier.INSTANCE;
            Modifier columnModifier = Padding.paddingSymmetric(root, horizontalPadding, 0.0F, 2);
            MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            UiNodeFactory.instance.getClass();
            // Emits the column node. A new node is created only while the composer is inserting,
            // otherwise the existing one is used. Then the measure policy, composition locals, key
            // hash and modifier are written into it through ComposerSetters.
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposerSetters.set(composer, columnPolicy, setPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposerSetters.set(composer, localMap, setLocalMap);
            Integer keyHashValue = keyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposerSetters.set(composer, keyHashValue, setKeyHash);
            ComposerSetters.updater(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposerSetters.set(composer, materialized, setModifier);
            // With query cats, the title reads Results for “cats”, using curly quotes.
            String title = ComposeHelpers.concat("Results for \u201c", (String) query.getValue(), "\u201d");
            TextStyle headerStyle = TypeScale.headerStyle;
            long headerColor = ColorPalette.textPrimary;
            ActionButton.text(title, Padding.padding(root, 0.0F, 8.0F, 0.0F, 0.0F, 13), headerColor, 0L, 0L, null, 0L, 0, false, 0, 0, headerStyle, composer, 48, 0, 131064);
            // True while some sources are still loading. With 2 of 3 finished the progress row is
            // shown; once all 3 finish, the empty group below is used instead.
            if (finished < ((List) sourcesState.getValue()).size()) {
                // Distinct replace group keys for the two branches keep the composer from matching
                // the progress row's state against the empty branch.
                composer.startReplaceGroup(-842777213);
                Modifier rowModifier = Padding.padding(root, 0.0F, 8.0F, 0.0F, 0.0F, 13);
                Alignment.Vertical rowAlignment = Alignment.Companion.getCenterVertically();
                MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), rowAlignment, composer, 48);
                int rowKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposerSetters.set(composer, rowPolicy, setPolicy);
                ComposerSetters.set(composer, rowLocalMap, setLocalMap);
                ComposerSetters.set(composer, rowKeyHash, setKeyHash);
                ComposerSetters.set(composer, rowMaterialized, setModifier);
                ProgressIndicator.circular(SizeModifiers.size(root, 14.0F), AppColors.indicator, 2.0F, 0L, 0, 0.0F, composer, 390, 56);
                UiHelpersKt.Spacer(composer, SizeModifiers.width(root, 8.0F));
                // For 2 finished of 3 sources, this gives Searching 2 of, then the result of
                // plural(3, "source"), then an ellipsis.
                String progressText = "Searching " + finished + " of " + ComposeUtils.plural(((List) sourcesState.getValue()).size(), "source") + "\u2026";
                TextStyle bodyStyle = TypeScale.bodyStyle;
                long bodyColor = ColorPalette.textSecondary;
                ActionButton.text(progressText, new WeightedElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), bodyColor, 0L, 0L, null, 0L, 0, false, 0,
                        0, bodyStyle, composer, 0, 0, 131064);
                TextStyle labelStyle = TypeScale.labelStyle;
                long actionColor = AppColors.action;
                Modifier clipped = BackgroundModifiers.clip(root, AppShapes.defaultShape);
                SourceSearchViewModel model = this.viewModel;
                boolean modelChanged = composer.changed(model);
                Object remembered = composer.rememberedValue();
                // A new StopTask is built only when changed reports a different view model or
                // nothing is remembered yet; otherwise the stored one is reused.
                if (modelChanged || remembered == Composer.Empty) {
                    remembered = new StopTask(model, (byte) 0);
                    composer.updateRememberedValue(remembered);
                }
                // Clip comes before clickable and padding after it, so the clickable area covers
                // the 6.0 padding inside the clipped shape.
                ActionButton.text("Stop", Padding.padding(ClickableModifiers.clickable(clipped, false, null, null, (Function0) remembered, 15), 6.0F), actionColor, 0L, 0L, null, 0L, 0,
                        false, 0, 0, labelStyle, composer, 6, 0, 131064);
                // Closes the row node; the column node stays open until the endNode below.
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                // The empty group keeps the group structure balanced when nothing is loading.
                composer.startReplaceGroup(-355748782);
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
