/*
 * Renders account-card content chosen by mode. Mode 0 emits a row holding an avatar, a 16-wide
 * spacer and a weighted column of three text lines; any other mode emits one text line. Both paths
 * first test the flags integer and call skipToGroupEnd when the body need not run. Each layout
 * node follows one call order on the composer: start a reusable node, create or reuse it, set the
 * measure policy, composition locals, key hash and modifier, emit its children, then end the node.
 */
package unnamed;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Takes a Composer and an Integer flags value and returns Unit.
 */
public final class AccountCardContent implements Function2 {
    /**
     * 0 selects the full card, and any other value selects the single label.
     */
    public final byte mode;
    /**
     * Mode 0 reads this account's fields without a null check, so only the other modes accept
     * null.
     */
    public final Account details;

    public AccountCardContent(Account account, byte b) {
        this.mode = b;
        this.details = account;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte mode2 = this.mode;
        boolean fallback = false;
        Account account = this.details;
        switch (mode2) {
            case 0:
                Composer composer = (Composer) obj;
                // The body runs unless the low two bits equal 2: flags 6 give 2 and may skip,
                // while flags 5 give 1 and pass true.
                boolean runBody = (((Integer) obj2).intValue() & 3) != 2;
                if (composer.shouldExecute(((Integer) obj2).intValue() & 1, runBody)) {
                    // Row: avatar, spacer and a column with the account texts
                    Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                    // The row is packed from the start and centred vertically; the policy is
                    // computed before the node so that the setter below can apply it.
                    MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
                    // Long.hashCode folds the 64-bit composite key to an int.
                    Integer hash = Integer.valueOf(Long.hashCode(composer.compositeKeyHashCode));
                    CompositionLocalMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier defaultModifier = Modifier.Companion;
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, defaultModifier);
                    composer.startReusableNode();
                    // When inserting, a fresh node is built from the constructor; otherwise the
                    // node already at this position is reused and the setters below update it.
                    if (composer.inserting) {
                        Function0 emptyKey = ComposeUiNode.Companion.getConstructor();
                        composer.createNode(emptyKey);
                    } else {
                        composer.useNode();
                    }
                    Function2 policySetter = ComposeUiNode.Companion.getSetMeasurePolicy();
                    ComposerSetters.set(composer, rowPolicy, policySetter);
                    Function2 localMapSetter = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    ComposerSetters.set(composer, compositionLocalMap, localMapSetter);
                    Function2 keyHashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    ComposerSetters.set(composer, hash, keyHashSetter);
                    ComposerSetters.updater(composer);
                    Function2 modifierSetter = ComposeUiNode.Companion.getSetModifier();
                    ComposerSetters.set(composer, modifier, modifierSetter);
                    AppComponentsKt.avatar(account.displayName, 64.0f, null, composer, 48);
                    UiHelpersKt.Spacer(composer, SizeModifiers.width(defaultModifier, 16.0f));
                    // The weight stays 1.0, because coerceAtMost against Float.MAX_VALUE leaves it
                    // unchanged.
                    WeightedElement weightedElement = new WeightedElement(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true);
                    MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    int columnHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap compositionLocalMap2 = composer.getCurrentCompositionLocalMap();
                    Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, weightedElement);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        Function0 emptyKey = ComposeUiNode.Companion.getConstructor();
                        composer.createNode(emptyKey);
                    } else {
                        composer.useNode();
                    }
                    // The column uses the same four setters as the row, fetched once above.
                    ComposerSetters.set(composer, columnPolicy, policySetter);
                    ComposerSetters.set(composer, compositionLocalMap2, localMapSetter);
                    ComposerSetters.set(composer, columnHash, keyHashSetter);
                    ComposerSetters.set(composer, columnModifier, modifierSetter);
                    TextStyle muted = StringResources.labelStyle;
                    ActionButton.Text("STORYNEST ACCOUNT", null, ColorPalette.labelColor, 0L, 0L, null, 0L, 0, false, 0, 0, muted, composer, 6, 0, 131066);
                    // The display name uses the headline style, copied with font size 26sp.
                    ActionButton.Text(account.displayName, null, ColorPalette.titleColor, 0L, 0L, null, 0L, 0, false, 0, 0, KeyObject.copy(StringResources.headlineStyle, 0L, TextUnits.sp(26), null, null, 0L, 0L, null, 16777213), composer, 0, 0, 131066);
                    ActionButton.Text("@" + account.username + " · " + StringsKt.removePrefix(account.getServer(), "https://"), null, ColorPalette.detailColor, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.bodyStyle, composer, 0, 0, 131066);
                    // The first endNode closes the column and the second closes the row, matching
                    // the two startReusableNode calls.
                    composer.endNode();
                    composer.endNode();
                    return Unit.INSTANCE;
                }
                // Skipping keeps the previously composed content.
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if (composer2.shouldExecute(((Integer) obj2).intValue() & 1, (((Integer) obj2).intValue() & 3) != 2 ? true : fallback)) {
                    // A null account shows the sign-in prompt; otherwise the sync label is shown.
                    ActionButton.Text(account == null ? "Sign in to StoryNest" : "Account & sync", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                    return Unit.INSTANCE;
                }
                composer2.skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
