package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Compose lambda that draws one of two things, picked by mode. Mode 0 draws the account card and
 * reads details without a null check, so it needs an account. Any other mode draws a single label
 * and accepts a null account.
 */
public final class AccountCardContent implements Function2 {
    public final byte mode;
    public final Account details;

    public AccountCardContent(Account account, byte b) {
        this.mode = b;
        this.details = account;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte mode2 = this.mode;
        // Always false. It only serves as the false arm of the test in the default branch.
        boolean fallback = false;
        Account account = this.details;
        switch (mode2) {
            case 0:
                Composer composer = (Composer) obj;
                // False only when the low two bits of the second argument are exactly 2. For
                // example, 2 gives false, while 0, 1 and 3 give true.
                boolean runBody = (((Integer) obj2).intValue() & 3) != 2;
                if (composer.S(((Integer) obj2).intValue() & 1, runBody)) {
                    // Row: avatar, spacer and a column with the account texts
                    VerticalAlignment verticalAlignment = Alignments.rowAlignment;
                    rh4 rowPolicy = ColumnLayoutKt.measurePolicy(Arrangement.a, verticalAlignment, composer, 48);
                    Integer hash = Integer.valueOf(Long.hashCode(composer.T));
                    CompositionLocalMap compositionLocalMap = composer.l();
                    DefaultSpacing defaultModifier = DefaultSpacing.DEFAULT;
                    ModifierChain modifier = AtomicFieldUpdater.materialize(composer, defaultModifier);
                    composer.d0();
                    if (composer.S) {
                        ComposeEmptyKey emptyKey = ComposeDefaultKeys.emptyKey;
                        composer.k(emptyKey);
                    } else {
                        composer.m0();
                    }
                    NodeSetter policySetter = Alignments.measurePolicySetter;
                    ComposerSetters.update(composer, rowPolicy, policySetter);
                    NodeSetter localMapSetter = Alignments.localMapSetter;
                    ComposerSetters.update(composer, compositionLocalMap, localMapSetter);
                    NodeSetter keyHashSetter = Alignments.keyHashSetter;
                    ComposerSetters.update(composer, hash, keyHashSetter);
                    ComposerSetters.commitKeyHash(composer);
                    NodeSetter modifierSetter = Alignments.modifierSetter;
                    ComposerSetters.update(composer, modifier, modifierSetter);
                    // The avatar is drawn at size 64 from the display name, which is the same text
                    // shown as the title below.
                    AppComponentsKt.avatar(account.displayName, 64.0f, null, composer, 48);
                    UiHelpersKt.spacer(composer, SizeModifier.width(defaultModifier, 16.0f));
                    // coerceAtMost only caps at Float.MAX_VALUE, so the weight is always 1.0f.
                    WeightedElement weightedElement = new WeightedElement(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true);
                    ColumnLayout columnPolicy = SpecDefaults.rememberSpec(Arrangement.b, Alignments.columnAlignment, composer, 0);
                    int columnHash = Long.hashCode(composer.T);
                    CompositionLocalMap compositionLocalMap2 = composer.l();
                    ModifierChain columnModifier = AtomicFieldUpdater.materialize(composer, weightedElement);
                    composer.d0();
                    if (composer.S) {
                        ComposeEmptyKey emptyKey = ComposeDefaultKeys.emptyKey;
                        composer.k(emptyKey);
                    } else {
                        composer.m0();
                    }
                    ComposerSetters.update(composer, columnPolicy, policySetter);
                    ComposerSetters.update(composer, compositionLocalMap2, localMapSetter);
                    CommonUtils.updateKeyHash(columnHash, composer, keyHashSetter, composer);
                    ComposerSetters.update(composer, columnModifier, modifierSetter);
                    KeyObject muted = StringResources.labelStyle;
                    ActionButton.text("STORYNEST ACCOUNT", null, ColorPalette.labelColor, 0L, 0L, null, 0L, 0, false, 0, 0, muted, composer, 6, 0, 131066);
                    // The headline style is copied with its font size set to 26 sp. The other
                    // arguments keep their defaults.
                    ActionButton.text(account.displayName, null, ColorPalette.titleColor, 0L, 0L, null, 0L, 0, false, 0, 0, KeyObject.copy(StringResources.headlineStyle, 0L, TextUnits.sp(26), null, null, 0L, 0L, null, 16777213), composer, 0, 0, 131066);
                    ActionButton.text("@" + account.username + " · " + StringsKt.N(account.serverUrl, "https://"), null, ColorPalette.detailColor, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.bodyStyle, composer, 0, 0, 131066);
                    composer.p(true);
                    composer.p(true);
                    return Unit.INSTANCE;
                }
                composer.V();
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if (composer2.S(((Integer) obj2).intValue() & 1, (((Integer) obj2).intValue() & 3) != 2 ? true : fallback)) {
                    // Label only, with no card. With no account it reads "Sign in to StoryNest",
                    // otherwise "Account & sync".
                    ActionButton.text(account == null ? "Sign in to StoryNest" : "Account & sync", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                    return Unit.INSTANCE;
                }
                composer2.V();
                return Unit.INSTANCE;
        }
    }
}
