/*
 * Reusable Compose UI pieces: pills, badges, cards, headers, buttons, avatars, sliders, switches,
 * a search field and a tab strip. Nearly every full component follows the same path. It folds the
 * caller's hints and its own `Composer.changed` comparisons into `$dirty`, and asks
 * `shouldExecute` whether to rebuild or skip. When it rebuilds, it fills in defaulted arguments,
 * then emits layout nodes through `startReusableNode`, `createNode` or `useNode`, and the
 * `ComposerSetters` calls. It then closes the restart group and hands the scope an update object
 * carrying the same arguments and masks. Several components nest others from this class:
 * `sectionHeader` uses `uppercaseLabel`, `selectableList` uses `elevatedContainer`, `sectionCard`
 * uses `paddedContainer`, `settingRow` uses `themedSwitch` and `divider`, `tabBarWithBadges` uses
 * `countBadge`, and `chip` uses `filterChip`. Per-call state such as focus, remembered lambdas and
 * tab positions lives in remembered slots, not in fields.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.tokens.FilledButtonTokens;
import androidx.compose.material3.tokens.OutlinedButtonTokens;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.SearchKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.foundation.ScrollState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import top.almedor.plothaven.R;

/**
 * Shared composable building blocks used across the app's screens.
 * Each composable tracks its parameters in {@code $dirty}: three bits per parameter
 * record whether the value changed since the last composition.
 */
public abstract class AppComponentsKt {
    /**
     * Rounded shape built from 10.0F. In this class, `selectableList` uses it to clip, fill and
     * outline its surface, so all three share the same corners.
     */
    public static final Shape cornerShape = RoundedCorners.of(10.0F);

    /**
     * Pill-shaped row with an optional leading icon and a label. Its fill, border, icon tint and
     * text color switch on `enabled`, and a click handler is attached only when an action is
     * present. Mask bits 4, 8 and 0x10 default `enabled` to false, `onClick` to null and `icon` to
     * null. In each three-bit parameter slot, 01 means same, 10 means different and 11 means fixed
     * by the caller. The skip test below reads only the lowest bit of each slot.
     */
    public static final void menuItem(String label, Modifier modifier, boolean enabled, Function0<Unit> onClick, ImageVector icon,
            Composer $composer, int $changed, int default_mask) {
        $composer.startRestartGroup(1499598920);
        int dirtyLabel;
        // Slot 0 (`label`) occupies bits 1 to 3. Only when the caller left those bits zero does
        // the composer compare the label: 4 (binary 100) records it as different, 2 (binary 010)
        // as the same.
        if (($changed & 6) == 0) {
            dirtyLabel = ($composer.changed(label) ? 4 : 2) | $changed;
        } else {
            dirtyLabel = $changed;
        }
        // 0x30 sets both low bits of slot 1 (bits 4 and 5), so the modifier is reported as fixed
        // and never compared here.
        int $dirty = dirtyLabel | 0x30;
        int enabledDefault = default_mask & 4;
        if (enabledDefault != 0) {
            // With `enabled` defaulted, 0x1b0 = 0x30 | 0x180 marks slots 1 and 2 as fixed. The
            // default value cannot differ between calls, so no comparison is needed.
            $dirty = dirtyLabel | 0x1b0;
        } else if (($changed & 0x180) == 0) {
            // In slot 2 (bits 7 to 9), 256 is binary 10 shifted by 7 (different) and 128 is binary
            // 01 shifted by 7 (same).
            $dirty |= $composer.changed(enabled) ? 256 : 128;
        }
        int onClickDefault = default_mask & 8;
        Function0 action;
        if (onClickDefault != 0) {
            // A defaulted `onClick` fills slot 3's low bits (0xc00, bits 10 and 11). Function
            // values that the caller does supply go through `changedInstance` instead of
            // `changed`.
            $dirty |= 0xc00;
            action = onClick;
        } else if (($changed & 0xc00) == 0) {
            action = onClick;
            $dirty |= $composer.changedInstance(onClick) ? 2048 : 1024;
        } else {
            action = onClick;
        }
        int iconDefault = default_mask & 0x10;
        ImageVector iconArg;
        int dirtyAll;
        if (iconDefault != 0) {
            // Slot 4 (bits 13 to 15) holds `icon`. Unlike `label`, `icon` is compared even when
            // the caller supplied a hint: 16384 is binary 10 shifted by 13 (different) and 8192 is
            // binary 01 shifted by 13 (same). 0x6000 marks it fixed when defaulted.
            dirtyAll = $dirty | 0x6000;
            iconArg = icon;
        } else {
            iconArg = icon;
            dirtyAll = $dirty | ($composer.changed(icon) ? 16384 : 8192);
        }
        ImageVector menuIcon;
        Modifier usedModifier;
        // 0x2493 keeps bit 0 plus the low bit of each of the five slots (bits 1, 4, 7, 10 and 13).
        // The body is skipped only when the result equals 9362 (0x2492), that is, bit 0 clear and
        // every slot reading same or fixed. Example: a new label makes slot 0 read 100, bit 1
        // drops out, the result is 0x2490, and the row is rebuilt.
        if ($composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x2493) != 9362)) {
            // Defaults are resolved only on the executing branch. The skip branch keeps the
            // incoming arguments so the update object can repeat this exact call.
            if (enabledDefault != 0) {
                enabled = false;
            }
            // `menuIcon` starts null and takes the argument only when the icon bit is clear, so a
            // defaulted icon draws nothing and emits the empty replace group below.
            menuIcon = null;
            if (onClickDefault != 0) {
                action = null;
            }
            if (iconDefault == 0) {
                menuIcon = iconArg;
            }
            // The same pill shape clips the background and shapes the 1.0F border, so fill and
            // outline share the same corners.
            Shape shape = ColorSet.pillShape;
            Modifier base = Modifier.Companion;
            // Order matters: clipping comes first so the background stays inside the pill, and the
            // border is drawn after it. When enabled, the row gets the soft accent fill and a
            // border from `tf0.b(accent, 0.5F)`. When disabled, it gets `tf0.f` and the plain
            // outline color.
            Modifier styled = BorderModifier.border(BackgroundModifiers.background(BackgroundModifiers.clip(base, shape), enabled ? ColorPalette.accentSoft : tf0.f, RectangleShapeKt.getRectangleShape()), 1.0F,
                    enabled ? tf0.b(ColorPalette.accent, 0.5F) : ColorPalette.outline, shape);
            Modifier clickTarget = base;
            // With a null action the click target stays the bare `Modifier.Companion`, so taps on
            // the row do nothing.
            if (action != null) {
                clickTarget = ClickableModifiers.clickable(base, false, null, null, action, 15);
            }
            usedModifier = base;
            // Padding is appended after the border and the click modifier. The 12.0F and 7.0F
            // insets therefore sit inside the outline and stay within the clickable area.
            Modifier rowModifier = Padding.paddingSymmetric(styled.then(clickTarget), 12.0F, 7.0F);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            // Row layout: children start at the leading edge and are centered vertically, so the
            // icon and label line up on one axis.
            MeasurePolicy measurePolicy = RowPolicies.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, $composer, 48);
            // Each layout node in this class repeats this sequence. It captures the composite key
            // hash and the current composition locals, materializes the modifier against this
            // composer, and only then opens the reusable node.
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, rowModifier);
            $composer.startReusableNode();
            // On first insertion a new UI node is built from the constructor factory. On
            // recomposition the existing node is reused, and only the setters below push new
            // values into it.
            if ($composer.inserting) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            // The setters apply measure policy, locals, key hash and modifier in that order, with
            // `ComposerSetters.updater` called between the key hash and the modifier.
            ComposerSetters.set($composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set($composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set($composer, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater($composer);
            ComposerSetters.set($composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // The with-icon and without-icon branches use replace groups with distinct keys. This
            // keeps the following text in a stable slot position when the icon appears or
            // disappears between recompositions.
            if (menuIcon == null) {
                $composer.startReplaceGroup(-317923704);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-317923703);
                // Icon tint follows `enabled`: the accent icon color when on, the secondary text
                // color when off, matching the label color chosen below.
                long iconTint = enabled ? ColorPalette.accentIcon : ColorPalette.textSecondary;
                ActionButton.Icon(menuIcon, null, SizeModifiers.size(usedModifier, 15.0F), iconTint, $composer, 432, 0);
                // The 6.0F gap is emitted only alongside an icon, so an icon-less pill starts
                // straight with its label.
                UiHelpersKt.Spacer($composer, SizeModifiers.width(usedModifier, 6.0F));
                $composer.endReplaceGroup();
            }
            // Caption style copied with `TextUnits.sp(13)` as the size argument; the other copy
            // arguments pass zeros and nulls.
            TextStyle style = PackedTextStyle.copy(StringResources.caption, 0L, TextUnits.sp(13), null, null, 0L, 0L, null, 16777213);
            // `dirtyAll & 0xe` hands `label`'s slot bits (1 to 3) to `Text` as its own slot 0, so
            // an unchanged label can be recognized without another comparison.
            ActionButton.Text(label, null, enabled ? ColorPalette.textPrimary : ColorPalette.textSecondary, 0L, 0L, null, 0L, 0,
                    false, 0, 0, style, $composer, dirtyAll & 0xe, 0, 131066);
            $composer.endNode();
        } else {
            // Skipped: nothing is emitted, and the raw modifier and icon are kept for the update
            // object.
            $composer.skipToGroupEnd();
            usedModifier = modifier;
            menuIcon = iconArg;
        }
        // `endRestartGroup` yields a scope only when this group can be restarted. The
        // `MenuItemUpdate` stored there receives the label, modifier, enabled flag, action, icon
        // and both masks.
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MenuItemUpdate(label, usedModifier, enabled, action, menuIcon, $changed, default_mask));
        }
    }

    /**
     * Count chip: the number rendered with `String.valueOf` on a pill tinted by `tf0.b(color,
     * 0.22F)`. Mask bit 4 defaults the color to `ColorPalette.accent`. No range check is applied,
     * so 0 prints "0" and -3 prints "-3". `tabBarWithBadges` filters out counts of 0 or below
     * before calling this.
     */
    public static final void countBadge(int count, Modifier modifier, long color, Composer $composer, int $changed,
            int default_mask) {
        $composer.startRestartGroup(-1552653515);
        // `count` is always compared, and the caller's bits are OR-ed on top rather than used to
        // skip the comparison. 0x30 marks slot 1, the modifier, as fixed.
        int dirtyBase = $changed | ($composer.changed(count) ? 4 : 2) | 0x30;
        int dirtyColor;
        // A defaulted color is never compared and is recorded as same (128, binary 01 in slot 2).
        if ((default_mask & 4) == 0 && $composer.changed(color)) {
            dirtyColor = 256;
        } else {
            dirtyColor = 128;
        }
        int $dirty = dirtyBase | dirtyColor;
        Modifier usedModifier;
        // 0x93 keeps bit 0 and the low bits of slots 0 to 2. 146 (0x92) means all three read same
        // or fixed and no run is forced.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            // Defaults block: if bit 0 of `$changed` is set and the stored defaults are still
            // valid, the group skips to its end and the previous defaults stand. Otherwise each
            // defaulted argument is filled in.
            $composer.startDefaults();
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                usedModifier = modifier;
            } else {
                int colorDefault = default_mask & 4;
                Modifier base = Modifier.Companion;
                if (colorDefault != 0) {
                    color = ColorPalette.accent;
                }
                usedModifier = base;
            }
            $composer.endDefaults();
            // The background is clipped to the pill shape before it is drawn, so the tint follows
            // the rounded corners. The 7.0F and 1.0F padding then insets the number from the
            // edges.
            Modifier badgeModifier = Padding.paddingSymmetric(BackgroundModifiers.background(BackgroundModifiers.clip(usedModifier, ColorSet.pillShape), tf0.b(color, 0.22F), RectangleShapeKt.getRectangleShape()),
                    7.0F, 1.0F);
            // A top-start box with a single text child; its size is the text plus padding.
            PackedMeasurePolicy measurePolicy = BoxNodePolicy.of(Alignment.Companion.getTopStart(), false);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, badgeModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set($composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set($composer, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater($composer);
            ComposerSetters.set($composer, materialized, ComposeUiNode.Companion.getSetModifier());
            String text = String.valueOf(count);
            TextStyle caption = StringResources.caption;
            FontWeight weight = FontWeight.Companion.getSemiBold();
            // Caption copy with an 11 sp size and semibold weight, drawn in primary text color
            // over the tinted pill.
            TextStyle style = PackedTextStyle.copy(caption, 0L, TextUnits.sp(11), weight, null, 0L, 0L, null, 16777209);
            ActionButton.Text(text, null, ColorPalette.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, style, $composer, 0, 0,
                    131066);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        // The `IntLongAction` update object receives the count, modifier, resolved color and both
        // masks.
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new IntLongAction(count, usedModifier, color, $changed, default_mask));
        }
    }

    /** The empty-state card under the name the search screens call it by. */
    public static void emptyState(ImageVector icon, String title, String content, Modifier modifier, Function2 footer,
            Composer composer, int changed, int defaultMask) {
        // Forwards `changed` and `defaultMask` untouched, so the mask bits keep `titledIconCard`'s
        // meaning: 8 for the modifier and 0x10 for the footer.
        titledIconCard(icon, title, content, modifier, footer, composer, changed, defaultMask);
    }

    /**
     * Centered column card: a 46-size rounded icon tile, a title, a body text and an optional
     * footer slot, separated by 16, 8 and 18 spacers. Mask bit 8 defaults the modifier to
     * `Modifier.Companion`, and bit 0x10 defaults the footer to null, which omits both the footer
     * and its spacer.
     */
    public static final void titledIconCard(ImageVector icon, String title, String content, Modifier modifier, Function2 footer,
            Composer $composer, int $changed, int default_mask) {
        $composer.startRestartGroup(1226493868);
        // `icon` is compared unconditionally. `title` (slot 1) and `content` (slot 2) are compared
        // only when the caller left their bits zero.
        int dirtyBase = ($composer.changed(icon) ? 4 : 2) | $changed;
        if (($changed & 0x30) == 0) {
            dirtyBase |= $composer.changed(title) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            dirtyBase |= $composer.changed(content) ? 256 : 128;
        }
        // The modifier is compared whenever it is not defaulted. A defaulted modifier is marked
        // fixed with 0xc00.
        int modifierDefault = default_mask & 8;
        int $dirty;
        Modifier usedModifier;
        if (modifierDefault != 0) {
            $dirty = dirtyBase | 0xc00;
            usedModifier = modifier;
        } else {
            usedModifier = modifier;
            $dirty = dirtyBase | ($composer.changed(modifier) ? 2048 : 1024);
        }
        int footerDefault = default_mask & 0x10;
        Function2 footerContent;
        if (footerDefault != 0) {
            $dirty |= 0x6000;
            footerContent = footer;
        } else if (($changed & 0x6000) == 0) {
            footerContent = footer;
            $dirty |= $composer.changedInstance(footer) ? 16384 : 8192;
        } else {
            footerContent = footer;
        }
        // Five slots are tested: `icon`, `title`, `content`, `modifier` and `footer`. 9362
        // requires each to read same or fixed.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x2493) != 9362)) {
            Modifier base = Modifier.Companion;
            if (modifierDefault != 0) {
                usedModifier = base;
            }
            // A defaulted footer resolves to null here. The null check further down then chooses
            // the replace group without a footer.
            footerContent = footerDefault != 0 ? null : footerContent;
            // The column fills the width and is padded by 24.0F and 36.0F before its children are
            // laid out.
            Modifier columnModifier = Padding.paddingSymmetric(SizeModifiers.fillMaxWidth(usedModifier, 1.0F), 24.0F, 36.0F);
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, $composer, 48);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, columnModifier);
            $composer.startReusableNode();
            boolean inserting = $composer.inserting;
            // The node factory and the four setter functions are fetched once and reused for the
            // nested icon tile node.
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposerSetters.set($composer, columnPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposerSetters.set($composer, localMap, setLocalMap);
            Integer keyHash = compoundKeyHash;
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposerSetters.set($composer, keyHash, setCompositeKeyHash);
            ComposerSetters.updater($composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposerSetters.set($composer, materialized, setModifier);
            // Icon tile: a fixed 46 size, clipped to `cardShape` and filled with `iconBackground`.
            // Its center-aligned box places the 22-size icon in the middle.
            Modifier iconBoxModifier = BackgroundModifiers.background(BackgroundModifiers.clip(SizeModifiers.size(base, 46.0F), ColorSet.cardShape), ColorPalette.iconBackground,
                    RectangleShapeKt.getRectangleShape());
            PackedMeasurePolicy boxPolicy = BoxNodePolicy.of(Alignment.Companion.getCenter(), false);
            int iconKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap iconLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier iconMaterialized = ComposedModifierKt.materializeModifier($composer, iconBoxModifier);
            // This node opens inside the column's node. The `endNode` after the icon closes the
            // tile, so the spacer and texts become siblings of the tile in the column.
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, boxPolicy, setMeasurePolicy);
            ComposerSetters.set($composer, iconLocalMap, setLocalMap);
            ComposerSetters.set($composer, iconKeyHash, setCompositeKeyHash);
            ComposerSetters.set($composer, iconMaterialized, setModifier);
            long iconTint = ColorPalette.iconTint;
            // `$dirty & 0xe` forwards `icon`'s slot bits, and 0x1b0 marks the null description and
            // the fixed-size modifier (`Icon` slots 1 and 2) as fixed.
            ActionButton.Icon(icon, null, SizeModifiers.size(base, 22.0F), iconTint, $composer, $dirty & 0xe | 0x1b0, 0);
            $composer.endNode();
            UiHelpersKt.Spacer($composer, SizeModifiers.height(base, 16.0F));
            TextStyle titleStyle = StringResources.sectionTitle;
            // `$dirty >> 3 & 0xe` moves `title`'s slot 1 bits (4 to 6) down to bits 1 to 3,
            // `Text`'s slot 0.
            ActionButton.Text(title, null, ColorPalette.textPrimary, 0L, 0L, new TextAlignValue(3), 0L, 0, false, 0, 0, titleStyle,
                    $composer, $dirty >> 3 & 0xe, 0, 130042);
            UiHelpersKt.Spacer($composer, SizeModifiers.height(base, 8.0F));
            TextStyle bodyStyle = StringResources.body;
            // `$dirty >> 6 & 0xe` does the same for `content`, moving slot 2's bits (7 to 9) down
            // to slot 0.
            ActionButton.Text(content, null, ColorPalette.textSecondary, 0L, 0L, new TextAlignValue(3), 0L, 0, false, 0, 0, bodyStyle,
                    $composer, $dirty >> 6 & 0xe, 0, 130042);
            // Replace groups with different keys separate the footer and no-footer layouts, so
            // toggling the footer does not disturb earlier slots.
            if (footerContent == null) {
                $composer.startReplaceGroup(1177546143);
            } else {
                $composer.startReplaceGroup(1177546144);
                UiHelpersKt.Spacer($composer, SizeModifiers.height(base, 18.0F));
                // The footer receives 0 as its changed bits, so it compares its own inputs on
                // every call.
                footerContent.invoke($composer, 0);
                Unit unit = Unit.INSTANCE;
            }
            $composer.endReplaceGroup();
            // This `endNode` closes the outer column opened at the top of the executing branch.
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        // The update object receives the resolved footer, which is null when defaulted, together
        // with the original masks.
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TitledIconCardUpdate(icon, title, content, usedModifier, footerContent, $changed,
                    default_mask));
        }
    }

    /**
     * Section heading: pads the modifier with the values 0.0F, 6.0F, 0.0F and 8.0F and delegates
     * the text to `uppercaseLabel`. Mask bit 2 defaults the modifier.
     */
    public static final void sectionHeader(String title, Modifier modifier, Composer $composer, int $changed,
            int default_mask) {
        $composer.startRestartGroup(1419167764);
        // Only the modifier is checked against the mask here. The title's slot bits come solely
        // from the caller.
        int modifierDefault = default_mask & 2;
        int $dirty;
        if (modifierDefault != 0) {
            $dirty = $changed | 0x30;
        } else if (($changed & 0x30) == 0) {
            $dirty = $changed | ($composer.changed(modifier) ? 32 : 16);
        } else {
            $dirty = $changed;
        }
        // 0x13 keeps bit 0 and bits 1 and 4; 18 (0x12) means both slots read same or fixed. The
        // title is never compared here, so a caller passing 0 leaves slot 0 at 000 and the body
        // always runs. `uppercaseLabel` then compares the text itself.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            // Forwards the title's slot bits for the text slot, and mask 4 so uppercaseLabel uses its
            // default color.
            uppercaseLabel(title, Padding.padding(modifier, 0.0F, 6.0F, 0.0F, 8.0F, 5), 0L, $composer, $dirty & 0xe, 4);
        } else {
            $composer.skipToGroupEnd();
        }
        // `DispatchFunction2` receives the title, the resolved modifier and both masks, with the
        // tag byte 0.
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DispatchFunction2(title, modifier, $changed, default_mask, (byte) 0));
        }
    }

    /**
     * Flow column: `FlowLayouts.flowColumn` gets the modifier, two arrangement values built from
     * `spacing`, and the content wrapped in `BorderContent`, passed through
     * `rememberComposableLambda` under a fixed key. Mask bit 1 defaults the modifier.
     */
    public static final void elevatedContainer(Modifier modifier, float spacing, ComposerContent content, Composer $composer,
            int $changed, int default_mask) {
        $composer.startRestartGroup(-1144064210);
        int modifierDefault = default_mask & 1;
        int $dirty;
        if (modifierDefault != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = ($composer.changed(modifier) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        Modifier usedModifier;
        // The skip test covers slots 0 to 2, but only slot 0 (the modifier) is computed here.
        // `spacing` and `content` keep whatever bits the caller passed, so a caller passing 0
        // makes every call execute.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            usedModifier = modifierDefault != 0 ? Modifier.Companion : modifier;
            // `$dirty & 0xe` forwards the modifier's bits to the flow column. The remembered
            // lambda key keeps the content wrapper tied to this position across recompositions.
            FlowLayouts.flowColumn(usedModifier, new uo(spacing, new gb((byte) 23)), new uo(spacing, new gb((byte) 23)), null, 0, 0,
                    ComposableLambdas.rememberComposableLambda(-867509975, new BorderContent(content, (byte) 0), $composer), $composer,
                    $dirty & 0xe | 0x180000);
        } else {
            $composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        // The `ElevatedContainerUpdate` object receives the resolved modifier, spacing, content
        // and both masks.
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ElevatedContainerUpdate(usedModifier, spacing, content, $changed, default_mask));
        }
    }

    /**
     * Horizontal rule: an empty box that fills the width, 1.0F tall, with a background from
     * `tf0.b(outline, 0.75F)`. Mask bit 1 defaults the modifier. `settingRow` calls it with a null
     * modifier and mask 1.
     */
    public static final void divider(Modifier modifier, Composer $composer, int $changed, int default_mask) {
        $composer.startRestartGroup(684811915);
        int modifierDefault = default_mask & 1;
        int $dirty;
        if (modifierDefault != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = ($composer.changed(modifier) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // One slot: mask 3 keeps bit 0 and bit 1, and 2 means the modifier reads same or fixed
        // with no forced run.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            // `fillMaxWidth` comes before `height`, so the rule spans its parent while staying
            // exactly 1.0F thick.
            Boxes.emptyBox(BackgroundModifiers.background(SizeModifiers.height(SizeModifiers.fillMaxWidth(modifier, 1.0F), 1.0F), tf0.b(ColorPalette.outline, 0.75F), RectangleShapeKt.getRectangleShape()), $composer,
                    0);
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DividerUpdate(modifier, $changed, default_mask));
        }
    }

    /**
     * Circular 40-size button with a 1.0F outline, holding a 19.2-size icon labeled "Open
     * navigation" for accessibility and the click action. When defaults are evaluated, the tint
     * becomes `ColorPalette.textPrimary`, and the modifier becomes `Modifier.Companion`.
     */
    public static final void navigationButton(ImageVector icon, Function0<Unit> onClick, Modifier modifier, long tint,
            Composer $composer, int $changed) {
        $composer.startRestartGroup(1397260270);
        int dirtyIcon;
        if (($changed & 6) == 0) {
            dirtyIcon = ($composer.changed(icon) ? 4 : 2) | $changed;
        } else {
            dirtyIcon = $changed;
        }
        if (($changed & 0x30) == 0) {
            // Slot 1 tracks the constant description string, not a parameter, so it only ever
            // compares equal to itself.
            dirtyIcon |= $composer.changed("Open navigation") ? 32 : 16;
        }
        // `onClick` fills slot 2 by instance comparison. 0xc00 marks slot 3 as fixed.
        int $dirty = (($changed & 0x180) == 0 ? dirtyIcon | ($composer.changedInstance(onClick) ? 256 : 128) : dirtyIcon) | 0xc00;
        if (($changed & 0x6000) == 0) {
            // Slot 4 tracks the constant 40.0F button size.
            $dirty |= $composer.changed(40.0F) ? 16384 : 8192;
        }
        // Slot 5 (`tint`, bits 16 to 18) is reported as same (0x10000) when the caller gave no
        // hint.
        if ((0x30000 & $changed) == 0) {
            $dirty |= 0x10000;
        }
        Modifier usedModifier;
        // 0x12493 keeps bit 0 and the low bits of slots 0 to 5; 74898 (0x12492) requires all six
        // to read same or fixed.
        if ($composer.shouldExecute($dirty & 1, (0x12493 & $dirty) != 74898)) {
            $composer.startDefaults();
            Modifier base = Modifier.Companion;
            int dirtyResolved;
            // Both branches clear `tint`'s slot (0x70000), but only slots 0 and 1 are forwarded
            // below through `& 0x7e`, so `Icon` compares the tint itself.
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                dirtyResolved = $dirty & ~0x70000;
                usedModifier = modifier;
            } else {
                tint = ColorPalette.textPrimary;
                dirtyResolved = $dirty & ~0x70000;
                usedModifier = base;
            }
            $composer.endDefaults();
            Modifier sized = SizeModifiers.size(usedModifier, 40.0F);
            Shape circle = RoundedCornerShapeKt.getCircleShape();
            // Clipping to the circle comes before the border and the click handler, so both follow
            // the round outline. `clickable` gets the description, `RoleValue(0)` and `onClick`.
            Modifier buttonModifier = ClickableModifiers.clickable(BorderModifier.border(BackgroundModifiers.clip(sized, circle), 1.0F, ColorPalette.outline, circle), false,
                    "Open navigation", new RoleValue(0), onClick, 9);
            PackedMeasurePolicy boxPolicy = BoxNodePolicy.of(Alignment.Companion.getCenter(), false);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, buttonModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set($composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set($composer, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater($composer);
            ComposerSetters.set($composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // The icon size is a fixed 19.199999F inside the 40.0F circle, leaving a ring of
            // roughly 10.4 on each side.
            ActionButton.Icon(icon, "Open navigation", SizeModifiers.size(base, 19.199999F), tint, $composer, dirtyResolved & 0x7e, 0);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new NavigationButtonUpdate(icon, onClick, usedModifier, tint, $changed, (byte) 0));
        }
    }

    /**
     * Icon button clipped to `controlShape`. Defaults by mask bit: 0x10 sets size 40, 0x20 sets
     * enabled true, 0x40 sets color `textPrimary`, and 0x80 sets depressed false. `depressed`
     * switches the fill to `accentSoft` and the border to `tf0.b(accent, 0.5F)`, while `enabled`
     * decides whether the 1.0F border is added at all. The icon is half the button: size 40 gives
     * a 20 icon.
     */
    public static final void actionButton(ImageVector icon, String label, Function0<Unit> onClick, Modifier modifier, float size,
            boolean enabled, long color, boolean depressed, Composer $composer, int $changed, int default_mask) {
        $composer.startRestartGroup(1806026355);
        int dirtyIcon;
        if (($changed & 6) == 0) {
            dirtyIcon = ($composer.changed(icon) ? 4 : 2) | $changed;
        } else {
            dirtyIcon = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirtyIcon |= $composer.changed(label) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            dirtyIcon |= $composer.changedInstance(onClick) ? 256 : 128;
        }
        // 0xc00 marks slot 3, the modifier, as fixed, so it is never compared.
        int $dirty = dirtyIcon | 0xc00;
        int sizeDefault = default_mask & 0x10;
        if (sizeDefault != 0) {
            // 0x6c00 = 0xc00 | 0x6000 marks both the modifier and the defaulted size as fixed.
            $dirty = dirtyIcon | 0x6c00;
        } else if (($changed & 0x6000) == 0) {
            $dirty |= $composer.changed(size) ? 16384 : 8192;
        }
        int enabledDefault = default_mask & 0x20;
        if (enabledDefault != 0) {
            $dirty |= 0x30000;
        } else if ((0x30000 & $changed) == 0) {
            $dirty |= $composer.changed(enabled) ? 131072 : 65536;
        }
        if ((0x180000 & $changed) == 0) {
            // Slot 6 is bits 19 to 21. A defaulted color is never compared and records same
            // (524288, binary 01 shifted by 19); a changed one records 1048576 (binary 10).
            $dirty |= (default_mask & 0x40) == 0 && $composer.changed(color) ? 1048576 : 524288;
        }
        int depressedDefault = default_mask & 0x80;
        if (depressedDefault != 0) {
            $dirty |= 0xc00000;
        } else if ((0xc00000 & $changed) == 0) {
            // Slot 7 is bits 22 to 24: 8388608 means `depressed` differs and 4194304 means same.
            $dirty |= $composer.changed(depressed) ? 8388608 : 4194304;
        }
        Modifier usedModifier;
        // 0x492493 extends the five-slot mask with bits 16, 19 and 22. 4793490 (0x492492) means
        // all eight slots read same or fixed.
        if ($composer.shouldExecute($dirty & 1, (0x492493 & $dirty) != 4793490)) {
            $composer.startDefaults();
            Modifier base = Modifier.Companion;
            // When the old defaults are reused, a defaulted color's slot bits (0x380000) are
            // cleared. The tint hint forwarded to `Icon` is then 000 and `Icon` compares the color
            // itself.
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                $dirty = (default_mask & 0x40) != 0 ? $dirty & ~0x380000 : $dirty;
                usedModifier = modifier;
            } else {
                // Defaults are filled one by one. The color is the only one whose slot bits are
                // also cleared, because it is the only defaulted value forwarded to `Icon`.
                if (sizeDefault != 0) {
                    size = 40.0F;
                }
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if ((default_mask & 0x40) != 0) {
                    color = ColorPalette.textPrimary;
                    $dirty &= ~0x380000;
                }
                if (depressedDefault != 0) {
                    depressed = false;
                }
                usedModifier = base;
            }
            $composer.endDefaults();
            Modifier sized = SizeModifiers.size(usedModifier, size);
            Shape shape = ColorSet.controlShape;
            // Chain order: size, clip, background, then the optional border, then the click
            // handler. The clickable wraps the whole shaped area and receives the label and
            // `RoleValue(0)`.
            Modifier buttonModifier = ClickableModifiers.clickable(BackgroundModifiers.background(BackgroundModifiers.clip(sized, shape), depressed ? ColorPalette.accentSoft : tf0.f, RectangleShapeKt.getRectangleShape())
                    .then(enabled
                            ? BorderModifier.border(base, 1.0F, depressed ? tf0.b(ColorPalette.accent, 0.5F) : ColorPalette.outline,
                                    shape)
                            : base),
                    false, label, new RoleValue(0), onClick, 9);
            PackedMeasurePolicy boxPolicy = BoxNodePolicy.of(Alignment.Companion.getCenter(), false);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, buttonModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set($composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set($composer, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater($composer);
            ComposerSetters.set($composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // `$dirty & 0x7e` forwards `icon` and `label` as `Icon`'s slots 0 and 1. `$dirty >> 9
            // & 0x1c00` moves `color` from slot 6 (bits 19 to 21) to slot 3 (bits 10 to 12), the
            // tint.
            ActionButton.Icon(icon, label, SizeModifiers.size(base, size * 0.5F), color, $composer, $dirty & 0x7e | $dirty >> 9 & 0x1c00, 0);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new BoundaryContentLambda(icon, label, onClick, usedModifier, size, enabled, color, depressed,
                    $changed, default_mask));
        }
    }

    /** [initialsAvatar] under the name the account card calls. */
    public static void avatar(String name, float size, Modifier modifier, Composer composer, int changed) {
        // Forwards `changed` as is, so its slot bits keep `initialsAvatar`'s order: name, then
        // size, then modifier.
        initialsAvatar(name, size, modifier, composer, changed);
    }

    /**
     * Circle with initials taken from `name`. The name is split on space, underscore and dot,
     * blank parts are dropped, and at most the first two words are mapped through a remembered
     * transform and joined with no separator. Example: "Ana de_la.Cruz" yields the words Ana, de,
     * la and Cruz, and only Ana and de are used. A blank result, for example from "" or "  ",
     * shows "?".
     */
    public static final void initialsAvatar(String name, float size, Modifier modifier, Composer $composer, int $changed) {
        $composer.startRestartGroup(301548415);
        // Only `name` is compared. 0x180 fixes slot 2, while `size` in slot 1 keeps the caller's
        // bits, so a caller passing 0 makes every call execute.
        int $dirty = $changed | ($composer.changed(name) ? 4 : 2) | 0x180;
        Modifier usedModifier;
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            // Kotlin `split` with `ignoreCase` false and limit 0 splits at every delimiter.
            // Adjacent delimiters produce empty strings, which the blank filter below removes.
            Iterable parts = StringsKt.split(name, new char[]{' ', '_', '.'}, false, 0);
            ArrayList words = new ArrayList<>();
            for (Object part : parts) {
                if (!StringsKt.isBlank((String) part)) {
                    words.add(part);
                }
            }
            // `take(2)` bounds the initials to two words even for long names, and returns fewer
            // when fewer exist.
            List firstWords = CollectionsKt.take(words, 2);
            // The transform is created once per call site and then reused from the remembered
            // slot, so `joinToString` gets the same instance on every recomposition.
            Object initialOf = $composer.rememberedValue();
            if (initialOf == Composer.Empty) {
                initialOf = new PageIndexLookup((byte) 18);
                $composer.updateRememberedValue(initialOf);
            }
            // Separator, prefix and postfix are empty, and limit -1 means no truncation, so the
            // "..." marker is never added.
            String initials = CollectionsKt.joinToString(firstWords, "", "", "", -1, "...", (Function1) initialOf);
            // The fallback covers names made only of delimiters or whitespace, so the circle is
            // never left empty.
            if (StringsKt.isBlank(initials)) {
                initials = "?";
            }
            Modifier base = Modifier.Companion;
            Modifier sized = SizeModifiers.size(base, size);
            Shape circle = RoundedCornerShapeKt.getCircleShape();
            // Clip to the circle before filling, so the `accentSoft` background is round.
            Modifier background = BackgroundModifiers.background(BackgroundModifiers.clip(sized, circle), ColorPalette.accentSoft, RectangleShapeKt.getRectangleShape());
            long avatarColor = ColorPalette.avatarAccent;
            // The border uses `tf0.b(avatarColor, 0.35F)`. The initials below use `avatarColor`
            // itself, so ring and text derive from one color.
            Modifier avatarModifier = BorderModifier.border(background, 1.0F, tf0.b(avatarColor, 0.35F), circle);
            PackedMeasurePolicy boxPolicy = BoxNodePolicy.of(Alignment.Companion.getCenter(), false);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, avatarModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set($composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set($composer, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater($composer);
            ComposerSetters.set($composer, materialized, ComposeUiNode.Companion.getSetModifier());
            TextStyle baseStyle = StringResources.avatarText;
            FontFamily fontFamily = FontFamily.Companion.getDefault();
            // The font size scales with the circle: 0.36F times size, so a 40 avatar gives 14.4
            // and a 24 avatar about 8.6. It is semibold in the default font family.
            TextStyle style = PackedTextStyle.copy(baseStyle, 0L, PackedTextUnits.pack(4294967296L, 0.36F * size), FontWeight.Companion.getSemiBold(), fontFamily, 0L, 0L, null,
                    16777177);
            usedModifier = base;
            // The modifier stored for the update is `Modifier.Companion`, and the text is drawn in
            // `avatarColor`.
            ActionButton.Text(initials, null, avatarColor, 0L, 0L, null, 0L, 0, false, 0, 0, style, $composer, 0, 0, 131066);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new InitialsAvatarUpdate(name, size, usedModifier, $changed, (byte) 0));
        }
    }

    /**
     * Full-width outlined notice: a muted 18-size icon, a 10 gap, then a fixed message in body
     * style. The outline and clip share `cardShape`.
     */
    public static final void emptyShelfMessage(ImageVector icon, Modifier modifier, Composer $composer, int $changed) {
        $composer.startRestartGroup(-1410915612);
        // `icon` is always compared. 0x180 sets slot 2 so the three-slot test below passes on it,
        // while slot 1 (the modifier) is taken only from the caller's bits.
        int $dirty = $changed | ($composer.changed(icon) ? 4 : 2) | 0x180;
        Modifier usedModifier;
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            Modifier base = Modifier.Companion;
            Modifier fullWidth = SizeModifiers.fillMaxWidth(base, 1.0F);
            Shape shape = ColorSet.cardShape;
            // Clip and border share `cardShape`, and the single 14.0F padding value is applied
            // after the border, inside it.
            Modifier rowModifier = Padding.padding(BorderModifier.border(BackgroundModifiers.clip(fullWidth, shape), 1.0F, ColorPalette.outline, shape), 14.0F);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, $composer, 48);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, rowModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set($composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set($composer, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater($composer);
            ComposerSetters.set($composer, materialized, ComposeUiNode.Companion.getSetModifier());
            long iconTint = ColorPalette.textMuted;
            ActionButton.Icon(icon, null, SizeModifiers.size(base, 18.0F), iconTint, $composer, $dirty & 0xe | 0x1b0, 0);
            UiHelpersKt.Spacer($composer, SizeModifiers.width(base, 10.0F));
            TextStyle style = StringResources.body;
            // The text slot hint 6 (binary 11 in slot 0) marks the literal message as fixed, so
            // `Text` never compares it.
            ActionButton.Text("You've started everything on your shelves. Add more books to see suggestions here.", null,
                    ColorPalette.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, style, $composer, 6, 0, 131066);
            $composer.endNode();
            usedModifier = base;
        } else {
            $composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposeLambdaWrapper(icon, usedModifier, $changed, (byte) 5));
        }
    }

    /**
     * Logo row: the mark image at `iconSize`, a gap of 0.28 times `iconSize`, then "PlotHaven" in
     * the logo style at `fontSize`. Example: `iconSize` 32 gives an 8.96 gap. Mask bit 1 defaults
     * the modifier.
     */
    public static final void appLogo(Modifier modifier, float iconSize, float fontSize, Composer $composer, int $changed,
            int default_mask) {
        $composer.startRestartGroup(-151160823);
        int modifierDefault = default_mask & 1;
        int $dirty;
        Modifier usedModifier;
        if (modifierDefault != 0) {
            $dirty = $changed | 6;
            usedModifier = modifier;
        } else if (($changed & 6) == 0) {
            usedModifier = modifier;
            $dirty = $changed | ($composer.changed(modifier) ? 4 : 2);
        } else {
            usedModifier = modifier;
            $dirty = $changed;
        }
        // `iconSize` and `fontSize` (slots 1 and 2) are never compared here; their bits come only
        // from `$changed`.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            Modifier base = Modifier.Companion;
            if (modifierDefault != 0) {
                usedModifier = base;
            }
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, $composer, 48);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            // The caller's modifier, or the default, is the row's own modifier, so size and
            // padding given by the caller wrap the whole logo.
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, usedModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set($composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set($composer, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater($composer);
            ComposerSetters.set($composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // The painter for `R.drawable.plothaven_mark` is loaded through the composer and
            // handed to `rw1.b` with a `size(iconSize)` modifier.
            rw1.b(PainterResources.painter(R.drawable.plothaven_mark, $composer), null, SizeModifiers.size(base, iconSize), null, null, 0.0F, null,
                    $composer, 56, 120);
            // The gap scales with the icon so the proportions hold at any logo size.
            UiHelpersKt.Spacer($composer, SizeModifiers.width(base, 0.28F * iconSize));
            // `fontSize` is packed as the copy's size argument, replacing the style's own size.
            TextStyle style = PackedTextStyle.copy(StringResources.logoText, 0L, PackedTextUnits.pack(4294967296L, fontSize), null, null, 0L, 0L, null,
                    16777213);
            ActionButton.Text("PlotHaven", null, ColorPalette.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, style, $composer, 6,
                    0, 131066);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new AppLogoUpdate(usedModifier, iconSize, fontSize, $changed, default_mask));
        }
    }

    /**
     * Title row: the title in screen-title style takes all width left by the actions, then the
     * actions slot is invoked with `RowScopeInstance`. Mask bit 4 defaults actions to
     * `EmptySlots.actions`.
     */
    public static final void titleBar(String title, Modifier modifier, Function3 actions, Composer $composer, int $changed,
            int default_mask) {
        $composer.startRestartGroup(1910060769);
        int dirtyTitle;
        if (($changed & 6) == 0) {
            dirtyTitle = ($composer.changed(title) ? 4 : 2) | $changed;
        } else {
            dirtyTitle = $changed;
        }
        int $dirty = dirtyTitle | 0x30;
        int actionsDefault = default_mask & 4;
        Function3 usedActions;
        if (actionsDefault != 0) {
            $dirty = dirtyTitle | 0x1b0;
            usedActions = actions;
        } else if (($changed & 0x180) == 0) {
            usedActions = actions;
            $dirty |= $composer.changedInstance(actions) ? 256 : 128;
        } else {
            usedActions = actions;
        }
        Modifier usedModifier;
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            // The default action slot is resolved only while executing. The skip branch keeps the
            // caller's value for the update object.
            if (actionsDefault != 0) {
                usedActions = EmptySlots.actions;
            }
            Modifier base = Modifier.Companion;
            Modifier rowModifier = SizeModifiers.fillMaxWidth(base, 1.0F);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, $composer, 48);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, rowModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set($composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set($composer, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater($composer);
            ComposerSetters.set($composer, materialized, ComposeUiNode.Companion.getSetModifier());
            TextStyle style = StringResources.screenTitle;
            long color = ColorPalette.textPrimary;
            // Weight 1 with fill true lets the title expand, which pushes the actions to the
            // trailing edge.
            ActionButton.Text(title, LayoutWeight.weight(1.0F, true), color, 0L, 0L, null, 0L, 0, false, 0, 0, style, $composer, $dirty & 0xe, 0,
                    131064);
            // `$dirty >> 3 & 0x70` moves the `actions` slot (bits 7 to 9) to bits 4 to 6, the
            // lambda's slot 1. OR-ing 6 marks slot 0, the row scope, as fixed.
            Integer actionsChanged = $dirty >> 3 & 0x70 | 6;
            usedActions.invoke(RowScopeInstance.INSTANCE, $composer, actionsChanged);
            $composer.endNode();
            usedModifier = base;
        } else {
            $composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TitleBarUpdate(title, usedModifier, usedActions, $changed, default_mask, (byte) 0));
        }
    }

    /**
     * Card column: fills the width, is clipped to `cardShape`, filled with `cardBackground`,
     * outlined, then padded by `contentPadding`; `content` runs inside a top-start column. Mask
     * bit 1 defaults the modifier, and bit 2 defaults the padding to 16 on every side.
     */
    public static final void paddedContainer(Modifier modifier, PaddingSides contentPadding, ComposerContent content, Composer $composer,
            int $changed, int default_mask) {
        $composer.startRestartGroup(-587195049);
        int modifierDefault = default_mask & 1;
        int $dirty;
        if (modifierDefault != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = ($composer.changed(modifier) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        int paddingDefault = default_mask & 2;
        if (paddingDefault != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            $dirty |= $composer.changed(contentPadding) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer.changedInstance(content) ? 256 : 128;
        }
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            // A fresh `PaddingSides` is built each time the default is used. `sectionCard`
            // supplies the same 16-on-every-side padding explicitly.
            if (paddingDefault != 0) {
                contentPadding = new PaddingSides(16.0F, 16.0F, 16.0F, 16.0F);
            }
            Modifier fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0F);
            Shape shape = ColorSet.cardShape;
            // Padding comes after the border, so the content is inset from the outline rather than
            // the outline from the content.
            Modifier containerModifier = PaddingKt.padding(BorderModifier.border(BackgroundModifiers.background(BackgroundModifiers.clip(fullWidth, shape), ColorPalette.cardBackground, RectangleShapeKt.getRectangleShape()),
                    1.0F, ColorPalette.outline, shape), contentPadding);
            // The column is top-arranged and start-aligned, with 0 as its flag argument.
            MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer, 0);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, containerModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set($composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set($composer, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater($composer);
            ComposerSetters.set($composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // `$dirty >> 6 & 0xe` moves the content slot (bits 7 to 9) to bit positions 1 to 3 for
            // the content lambda.
            content.invoke($composer, Integer.valueOf($dirty >> 6 & 0xe));
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PaddedContainerLambda(modifier, contentPadding, content, $changed, default_mask));
        }
    }

    /**
     * Slider wrapper: `Sliders.slider` at a fixed 36 height, with a remembered interaction source
     * and remembered thumb and track lambdas built from the three colors. Mask bit 0x10 defaults
     * `onValueChangeFinished` to a remembered `ConstantLambda`. Bits 0x20, 0x40 and 0x80 default
     * the active, inactive and thumb colors to `accent`, `outline` and `sliderThumb`.
     */
    public static final void rangeSlider(float value, Function1<? super Float, Unit> onValueChange, Modifier modifier,
            ClosedFloatingPointRange<Float> valueRange, Function0<Unit> onValueChangeFinished, long activeColor,
            long inactiveColor, long thumbColor, Composer $composer, int $changed, int default_mask) {
        $composer.startRestartGroup(-926491195);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(value) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changedInstance(onValueChange) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer.changed(modifier) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer.changed(valueRange) ? 2048 : 1024;
        }
        int finishedDefault = default_mask & 0x10;
        Function0 finished;
        if (finishedDefault != 0) {
            $dirty |= 0x6000;
            finished = onValueChangeFinished;
        } else if (($changed & 0x6000) == 0) {
            finished = onValueChangeFinished;
            $dirty |= $composer.changedInstance(onValueChangeFinished) ? 16384 : 8192;
        } else {
            finished = onValueChangeFinished;
        }
        // Each color slot is compared only when the caller left it zero and it is not defaulted. A
        // defaulted color records same.
        if ((0x30000 & $changed) == 0) {
            int dirtyActive;
            if ((default_mask & 0x20) == 0 && $composer.changed(activeColor)) {
                dirtyActive = 131072;
            } else {
                dirtyActive = 65536;
            }
            $dirty |= dirtyActive;
        }
        if ((0x180000 & $changed) == 0) {
            int dirtyInactive;
            if ((default_mask & 0x40) == 0 && $composer.changed(inactiveColor)) {
                dirtyInactive = 1048576;
            } else {
                dirtyInactive = 524288;
            }
            $dirty |= dirtyInactive;
        }
        if ((0xc00000 & $changed) == 0) {
            $dirty |= (default_mask & 0x80) == 0 && $composer.changed(thumbColor) ? 8388608 : 4194304;
        }
        long usedThumbColor;
        long usedActiveColor;
        long usedInactiveColor;
        // 0x492493 against 4793490 is the eight-slot skip test: every slot must read same or
        // fixed.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x492493) != 4793490)) {
            $composer.startDefaults();
            Object empty = Composer.Empty;
            // When stored defaults are reused, each defaulted color's slot is cleared. 0x70000
            // clears slot 5, 0x380000 slot 6, and 0xfe3fffff clears bits 22 to 24, slot 7.
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                if ((default_mask & 0x20) != 0) {
                    $dirty &= ~0x70000;
                }
                if ((default_mask & 0x40) != 0) {
                    $dirty &= ~0x380000;
                }
                if ((default_mask & 0x80) != 0) {
                    $dirty &= 0xfe3fffff;
                }
            } else {
                // The default finish callback is remembered, so the slider sees the same instance
                // on every pass instead of a new lambda.
                if (finishedDefault != 0) {
                    Object rememberedFinish = $composer.rememberedValue();
                    if (rememberedFinish == empty) {
                        rememberedFinish = new ConstantLambda((byte) 4);
                        $composer.updateRememberedValue(rememberedFinish);
                    }
                    finished = (Function0) rememberedFinish;
                }
                if ((default_mask & 0x20) != 0) {
                    activeColor = ColorPalette.accent;
                    $dirty &= ~0x70000;
                }
                if ((default_mask & 0x40) != 0) {
                    inactiveColor = ColorPalette.outline;
                    $dirty &= ~0x380000;
                }
                if ((default_mask & 0x80) != 0) {
                    thumbColor = ColorPalette.sliderThumb;
                    $dirty &= 0xfe3fffff;
                }
            }
            $composer.endDefaults();
            // The interaction source is created once and reused. A new one on every pass would
            // give the slider a changed argument.
            Object rememberedSource = $composer.rememberedValue();
            if (rememberedSource == empty) {
                rememberedSource = InteractionSourceKt.MutableInteractionSource();
                $composer.updateRememberedValue(rememberedSource);
            }
            MutableInteractionSource interactionSource = (MutableInteractionSource) rememberedSource;
            usedThumbColor = thumbColor;
            usedActiveColor = activeColor;
            usedInactiveColor = inactiveColor;
            // Flags: `$dirty & 0xe` forwards `value`, `& 0x70` forwards `onValueChange`, and `&
            // 0xe000` forwards the finish callback in slot 4. `$dirty >> 9 & 0xe` moves
            // `valueRange` from slot 3 (bits 10 to 12) to slot 0 of the second flags word.
            Sliders.slider(value, onValueChange, SizeModifiers.height(modifier, 36.0F), false, finished, null, interactionSource,
                    ComposableLambdas.rememberComposableLambda(169748225, new SliderLambda((byte) 0, usedThumbColor, usedActiveColor), $composer),
                    ComposableLambdas.rememberComposableLambda(419026626, new SliderLambda((byte) 1, usedInactiveColor, usedActiveColor), $composer),
                    valueRange, $composer, $dirty & 0xe | 0x36180000 | $dirty & 0x70 | $dirty & 0xe000,
                    $dirty >> 9 & 0xe, 168);
        } else {
            $composer.skipToGroupEnd();
            usedActiveColor = activeColor;
            usedInactiveColor = inactiveColor;
            usedThumbColor = thumbColor;
        }
        // The update object receives the resolved colors, so a restart does not re-run the color
        // defaults with stale bits.
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RangeSliderUpdate(value, onValueChange, modifier, valueRange, finished, usedActiveColor,
                    usedInactiveColor, usedThumbColor, $changed, default_mask));
        }
    }

    /**
     * Switch wrapper: `SwitchHost.show` with a `PackedSwitchColors` whose enabled colors come from
     * `ColorPalette`. The disabled colors come from `x45` entries looked up through `fg0.c`,
     * passed through `tf0.b`, and combined by `k51.t` with the current color scheme's `surface`.
     * Mask bit 4 defaults `enabled` to true.
     */
    public static final void themedSwitch(boolean checked, Function1<? super Boolean, Unit> onCheckedChange,
            boolean enabled, Composer $composer, int $changed, int default_mask) {
        $composer.startRestartGroup(1031620963);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(checked) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changedInstance(onCheckedChange) ? 32 : 16;
        }
        // Only `enabled` can be defaulted. `checked` and `onCheckedChange` are compared whenever
        // the caller left their bits zero.
        int enabledDefault = default_mask & 4;
        if (enabledDefault != 0) {
            $dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            $dirty |= $composer.changed(enabled) ? 256 : 128;
        }
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            if (enabledDefault != 0) {
                enabled = true;
            }
            // `checkedTrack` is passed twice to the colors object: once as the checked track and
            // again as the argument after it.
            long checkedThumb = ColorPalette.onAccent;
            long checkedTrack = ColorPalette.accent;
            long uncheckedThumb = ColorPalette.textMuted;
            long uncheckedTrack = ColorPalette.surface;
            long uncheckedBorder = ColorPalette.outlineVariant;
            long checkedIcon = fg0.c(x45.p, $composer);
            long uncheckedIcon = fg0.c(x45.w, $composer);
            // The color scheme is read from the `fg0.a` composition local for each disabled color,
            // so every one follows the current scheme's `surface`.
            long disabledCheckedThumbBase = tf0.b(fg0.c(x45.a, $composer), x45.b);
            ProvidableCompositionLocal localColorScheme = fg0.a;
            long disabledCheckedThumb = k51.t(disabledCheckedThumbBase, ((CachedColorScheme) $composer.consume(localColorScheme)).surface);
            long disabledCheckedTrackBase = fg0.c(x45.e, $composer);
            float disabledTrackAlpha = x45.f;
            long disabledCheckedTrack = k51.t(tf0.b(disabledCheckedTrackBase, disabledTrackAlpha),
                    ((CachedColorScheme) $composer.consume(localColorScheme)).surface);
            long disabledCheckedBorder = tf0.f;
            long disabledCheckedIcon = k51.t(tf0.b(fg0.c(x45.c, $composer), x45.d),
                    ((CachedColorScheme) $composer.consume(localColorScheme)).surface);
            long disabledUncheckedThumb = k51.t(tf0.b(fg0.c(x45.g, $composer), x45.h),
                    ((CachedColorScheme) $composer.consume(localColorScheme)).surface);
            long disabledUncheckedTrack = k51.t(tf0.b(fg0.c(x45.k, $composer), disabledTrackAlpha),
                    ((CachedColorScheme) $composer.consume(localColorScheme)).surface);
            long disabledUncheckedBorder = k51.t(tf0.b(fg0.c(x45.l, $composer), disabledTrackAlpha),
                    ((CachedColorScheme) $composer.consume(localColorScheme)).surface);
            long disabledUncheckedIcon = k51.t(tf0.b(fg0.c(x45.i, $composer), x45.j),
                    ((CachedColorScheme) $composer.consume(localColorScheme)).surface);
            // `$dirty & 0x7e` forwards `checked` and `onCheckedChange`. `$dirty << 6 & 0xe000`
            // moves `enabled` from slot 2 (bits 7 to 9) to slot 4 (bits 13 to 15).
            SwitchHost.show(checked, onCheckedChange, null, enabled,
                    new PackedSwitchColors(checkedThumb, checkedTrack, checkedTrack, checkedIcon, uncheckedThumb, uncheckedTrack,
                            uncheckedBorder, uncheckedIcon, disabledCheckedThumb, disabledCheckedTrack,
                            disabledCheckedBorder, disabledCheckedIcon, disabledUncheckedThumb, disabledUncheckedTrack,
                            disabledUncheckedBorder, disabledUncheckedIcon),
                    $composer, $dirty & 0x7e | 0xe000 & $dirty << 6);
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ThemedSwitchUpdate(checked, onCheckedChange, enabled, $changed, default_mask));
        }
    }

    /**
     * Filled button with a minimum height of 44, using `controlShape` and 18/10 content padding.
     * Its container and content colors are `accent` and `onAccent`, and when disabled they become
     * `tf0.b` of each at 0.35F and 0.6F. Content is a remembered `ShelfScreenContent` built from
     * the icon, label and trailing icon. Mask bits 4, 8, 0x10 and 0x20 default the modifier, icon
     * (null), enabled (true) and trailing icon (null).
     */
    public static final void settingsItem(String label, Function0<Unit> onClick, Modifier modifier, ImageVector icon,
            boolean enabled, ImageVector trailingIcon, Composer $composer, int $changed, int default_mask) {
        $composer.startRestartGroup(1804434114);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(label) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changedInstance(onClick) ? 32 : 16;
        }
        int modifierDefault = default_mask & 4;
        Modifier usedModifier;
        if (modifierDefault != 0) {
            $dirty |= 0x180;
            usedModifier = modifier;
        } else if (($changed & 0x180) == 0) {
            usedModifier = modifier;
            $dirty |= $composer.changed(modifier) ? 256 : 128;
        } else {
            usedModifier = modifier;
        }
        int iconDefault = default_mask & 8;
        ImageVector usedIcon;
        if (iconDefault != 0) {
            $dirty |= 0xc00;
            usedIcon = icon;
        } else if (($changed & 0xc00) == 0) {
            usedIcon = icon;
            $dirty |= $composer.changed(icon) ? 2048 : 1024;
        } else {
            usedIcon = icon;
        }
        int enabledDefault = default_mask & 0x10;
        if (enabledDefault != 0) {
            $dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            $dirty |= $composer.changed(enabled) ? 16384 : 8192;
        }
        int trailingDefault = default_mask & 0x20;
        ImageVector trailingArg;
        if (trailingDefault != 0) {
            $dirty |= 0x30000;
            trailingArg = trailingIcon;
        } else if ((0x30000 & $changed) == 0) {
            trailingArg = trailingIcon;
            $dirty |= $composer.changed(trailingIcon) ? 131072 : 65536;
        } else {
            trailingArg = trailingIcon;
        }
        ImageVector usedTrailing;
        // Six slots are tested against 74898 (0x12492): label, onClick, modifier, icon, enabled
        // and trailing icon.
        if ($composer.shouldExecute($dirty & 1, (0x12493 & $dirty) != 74898)) {
            if (modifierDefault != 0) {
                usedModifier = Modifier.Companion;
            }
            usedTrailing = null;
            if (iconDefault != 0) {
                usedIcon = null;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (trailingDefault == 0) {
                usedTrailing = trailingArg;
            }
            // `heightIn` with a minimum of 44.0F lets the button grow taller for larger content,
            // but never shorter.
            Modifier heightModifier = SizeModifiers.heightIn(usedModifier, 44.0F, 0.0F, 2);
            Shape shape = ColorSet.controlShape;
            long containerColor = ColorPalette.accent;
            long contentColor = ColorPalette.onAccent;
            long disabledContainerColor = tf0.b(containerColor, 0.35F);
            long disabledContentColor = tf0.b(contentColor, 0.6F);
            // Base filled-button colors are cached on the scheme object. They are built from
            // `FilledButtonTokens` only while the `buttonColors` field is null, then stored and
            // reused. `copy` then replaces all four with this component's colors.
            CachedColorScheme colorScheme = (CachedColorScheme) $composer.consume(fg0.a);
            PackedButtonColors defaultColors = colorScheme.buttonColors;
            if (defaultColors == null) {
                defaultColors = new PackedButtonColors(fg0.b(colorScheme, FilledButtonTokens.INSTANCE.getContainerColor()), fg0.b(colorScheme, FilledButtonTokens.INSTANCE.getLabelTextColor()),
                        tf0.b(fg0.b(colorScheme, FilledButtonTokens.INSTANCE.getDisabledContainerColor()), FilledButtonTokens.INSTANCE.getDisabledContainerOpacity()), tf0.b(fg0.b(colorScheme, FilledButtonTokens.INSTANCE.getDisabledLabelTextColor()), FilledButtonTokens.INSTANCE.getDisabledLabelTextOpacity()));
                colorScheme.buttonColors = defaultColors;
            }
            // `$dirty >> 3 & 0xe` moves `onClick` from slot 1 to the button's slot 0. `$dirty >> 6
            // & 0x380` moves `enabled` from slot 4 (bits 13 to 15) to slot 2 (bits 7 to 9).
            ButtonHost.button(onClick, heightModifier, enabled, shape,
                    defaultColors.copy(containerColor, contentColor, disabledContainerColor, disabledContentColor), null,
                    null, new PaddingSides(18.0F, 10.0F, 18.0F, 10.0F),
                    ComposableLambdas.rememberComposableLambda(-242935598, new ShelfScreenContent(usedIcon, label, usedTrailing, (byte) 2), $composer),
                    $composer, $dirty >> 3 & 0xe | 0x30c00000 | $dirty >> 6 & 0x380, 352);
        } else {
            $composer.skipToGroupEnd();
            usedTrailing = trailingArg;
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposeLambda(label, onClick, usedModifier, usedIcon, enabled, usedTrailing, $changed,
                    default_mask));
        }
    }

    /**
     * Progress line: a 3-tall full-width track in the outline color, holding a fill box whose
     * width fraction is `value` clamped to 0 through 1. Examples: 0.4 fills 40%, 1.7 fills the
     * whole track, and -1 gives zero width. Mask bit 2 defaults the modifier, and when defaults
     * are evaluated the color is set to `ColorPalette.accent`.
     */
    public static final void progressBar(float value, Modifier modifier, long color, Composer $composer, int $changed,
            int default_mask) {
        $composer.startRestartGroup(658035984);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(value) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        int modifierDefault = default_mask & 2;
        Modifier usedModifier;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            usedModifier = modifier;
        } else if (($changed & 0x30) == 0) {
            usedModifier = modifier;
            $dirty |= $composer.changed(modifier) ? 32 : 16;
        } else {
            usedModifier = modifier;
        }
        // With no caller hint, slot 2 (`color`) is recorded as same (0x80) without any comparison.
        if (($changed & 0x180) == 0) {
            $dirty |= 0x80;
        }
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            $composer.startDefaults();
            Modifier base = Modifier.Companion;
            // Reused defaults leave both the modifier and the color as received; fresh defaults
            // set both.
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
            } else {
                if (modifierDefault != 0) {
                    usedModifier = base;
                }
                color = ColorPalette.accent;
            }
            $composer.endDefaults();
            // The track and the fill use the same 3.0F height and rectangle shape, so the fill
            // sits exactly over the track.
            Modifier trackSize = SizeModifiers.height(SizeModifiers.fillMaxWidth(usedModifier, 1.0F), 3.0F);
            long trackColor = ColorPalette.outline;
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier trackModifier = BackgroundModifiers.background(trackSize, trackColor, rectangle);
            PackedMeasurePolicy boxPolicy = BoxNodePolicy.of(Alignment.Companion.getTopStart(), false);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, trackModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set($composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set($composer, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater($composer);
            ComposerSetters.set($composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // `coerceIn` keeps the fraction inside `fillMaxWidth`'s 0 to 1 range for any input.
            Boxes.emptyBox(BackgroundModifiers.background(SizeModifiers.height(SizeModifiers.fillMaxWidth(base, RangesKt.coerceIn(value, 0.0F, 1.0F)), 3.0F), color, rectangle),
                    $composer, 0);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ProgressBarUpdate(value, usedModifier, color, $changed, default_mask));
        }
    }

    /**
     * Search field. An outer box draws an animated focus ring. Inside it, a row holds a search
     * icon, a weighted box with the placeholder and the text input, and a clear icon that appears
     * only when `query` is non-empty. Focus is tracked in a remembered boolean state set by the
     * `onFocusChanged` listener, which drives the animated border color and ring width. Mask bits
     * 0x10, 0x20 and 0x40 default `onClear` to a remembered `ConstantLambda`, `height` to 46, and
     * `autoFocus` to false.
     */
    public static final void searchBar(String query, Function1 onQueryChange,
            String placeholder, Modifier modifier, Function0<Unit> onClear, float height, boolean autoFocus,
            Composer $composer, int $changed, int default_mask) {
        $composer.startRestartGroup(-1037829594);
        // `query` is compared on every call, and the caller's bits are OR-ed on top.
        int $dirty = ($composer.changed(query) ? 4 : 2) | $changed;
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changedInstance(onQueryChange) ? 32 : 16;
        }
        // Slot 2 (`placeholder`) is never computed, so its bits come only from `$changed`. Slot 3
        // (`modifier`) is compared when the caller gave no hint.
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer.changed(modifier) ? 2048 : 1024;
        }
        int clearDefault = default_mask & 0x10;
        Function0 clearAction;
        if (clearDefault != 0) {
            $dirty |= 0x6000;
            clearAction = onClear;
        } else if (($changed & 0x6000) == 0) {
            clearAction = onClear;
            $dirty |= $composer.changedInstance(onClear) ? 16384 : 8192;
        } else {
            clearAction = onClear;
        }
        int heightDefault = default_mask & 0x20;
        if (heightDefault != 0) {
            $dirty |= 0x30000;
        } else if ((0x30000 & $changed) == 0) {
            $dirty |= $composer.changed(height) ? 131072 : 65536;
        }
        int autoFocusDefault = default_mask & 0x40;
        if (autoFocusDefault != 0) {
            $dirty |= 0x180000;
        } else if ((0x180000 & $changed) == 0) {
            $dirty |= $composer.changed(autoFocus) ? 1048576 : 524288;
        }
        Function0 usedClear;
        // 0x92493 keeps bit 0 and the low bits of slots 0 to 6; 599186 (0x92492) requires all
        // seven to read same or fixed.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x92493) != 599186)) {
            Object empty = Composer.Empty;
            // The default clear callback is remembered, so its instance is stable and does not by
            // itself rebuild the IME action below.
            if (clearDefault != 0) {
                Object rememberedClear = $composer.rememberedValue();
                if (rememberedClear == empty) {
                    rememberedClear = new ConstantLambda((byte) 3);
                    $composer.updateRememberedValue(rememberedClear);
                }
                clearAction = (Function0) rememberedClear;
            }
            if (heightDefault != 0) {
                height = 46.0F;
            }
            if (autoFocusDefault != 0) {
                autoFocus = false;
            }
            // One `FocusRequester` per field, kept across recompositions, so the auto-focus effect
            // and the input modifier refer to the same requester.
            Object rememberedRequester = $composer.rememberedValue();
            if (rememberedRequester == empty) {
                rememberedRequester = new FocusRequester();
                $composer.updateRememberedValue(rememberedRequester);
            }
            FocusRequester focusRequester = (FocusRequester) rememberedRequester;
            FocusManager focusManager = (FocusManager) $composer.consume(CompositionLocalsKt.getLocalFocusManager());
            SoftwareKeyboardController keyboard = (SoftwareKeyboardController) $composer.consume(CompositionLocalsKt.getLocalSoftwareKeyboardController());
            // Focus starts false. The remembered state survives recomposition, and only the focus
            // listener changes it.
            Object rememberedFocused = $composer.rememberedValue();
            if (rememberedFocused == empty) {
                rememberedFocused = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedFocused);
            }
            MutableState focusedState = (MutableState) rememberedFocused;
            // Border color animates between `accent` and `outline`, and the ring width animates
            // between 3.0F and 0.0F, both driven by the same focus flag.
            State borderColor = PackedColorAnimation.animate(((Boolean) focusedState.getValue()).booleanValue() ? ColorPalette.accent
                    : ColorPalette.outline, null, "focus", $composer, 384, 10);
            State ringWidth = xh.a(((Boolean) focusedState.getValue()).booleanValue() ? 3.0F : 0.0F, null, $composer,
                    384, 10);
            Boolean autoFocusKey = autoFocus;
            // `autoFocusChanged` is 1 only when slot 6 reads 1048576 (binary 10 shifted by 19),
            // meaning `autoFocus` differs. The effect lambda is then rebuilt with the new value.
            int autoFocusChanged = ($dirty & 0x380000) == 1048576 ? 1 : 0;
            Object rememberedEffect = $composer.rememberedValue();
            if (autoFocusChanged != 0 || rememberedEffect == empty) {
                rememberedEffect = new AutoFocusEffect(autoFocus, focusRequester, null);
                $composer.updateRememberedValue(rememberedEffect);
            }
            // The effect is keyed on `autoFocus`, so it restarts when the flag flips and not on
            // every recomposition.
            Effects.launchedEffect($composer, autoFocusKey, (Function2) rememberedEffect);
            // The outer box takes the full `height`. The ring's border and padding use the same
            // animated width, so the ring grows outward inside that height.
            Modifier sized = SizeModifiers.height(modifier, height);
            float ring = ((DpValue) ringWidth.getValue()).value;
            long accent = ColorPalette.accent;
            long ringColor = tf0.b(accent, 0.22F);
            Shape shape = ColorSet.controlShape;
            Modifier outerModifier = Padding.padding(BorderModifier.border(sized, ring, ringColor, shape), ((DpValue) ringWidth.getValue()).value);
            Alignment topStart = Alignment.Companion.getTopStart();
            MeasurePolicy outerPolicy = BoxPolicies.boxMeasurePolicy(topStart, false);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, outerModifier);
            $composer.startReusableNode();
            boolean inserting = $composer.inserting;
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposerSetters.set($composer, outerPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposerSetters.set($composer, localMap, setLocalMap);
            Integer keyHash = compoundKeyHash;
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposerSetters.set($composer, keyHash, setCompositeKeyHash);
            ComposerSetters.updater($composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposerSetters.set($composer, materialized, setModifier);
            Modifier base = Modifier.Companion;
            // The inner field's height is `height` minus twice the ring width, so field plus
            // padding always fit. Example: height 46 and ring 3 give a 40 field, with 3 above and
            // 3 below.
            Modifier fieldModifier = Padding.paddingSymmetric(BorderModifier.border(BackgroundModifiers.background(BackgroundModifiers.clip(SizeModifiers.height(SizeModifiers.fillMaxWidth(base, 1.0F),
                    height - ((DpValue) ringWidth.getValue()).value * 2.0F), shape), ColorPalette.surface, RectangleShapeKt.getRectangleShape()), 1.0F,
                    ((tf0) borderColor.getValue()).a, shape), 12.0F, 0.0F, 2);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, $composer, 48);
            int rowKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap rowLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier($composer, fieldModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, rowPolicy, setMeasurePolicy);
            ComposerSetters.set($composer, rowLocalMap, setLocalMap);
            ComposerSetters.set($composer, rowKeyHash, setCompositeKeyHash);
            ComposerSetters.set($composer, rowMaterialized, setModifier);
            ImageVector searchIcon = SearchKt.getSearch(Icons.Outlined.INSTANCE);
            long muted = ColorPalette.textMuted;
            ActionButton.Icon(searchIcon, null, SizeModifiers.size(base, 18.0F), muted, $composer, 432, 0);
            UiHelpersKt.Spacer($composer, SizeModifiers.width(base, 8.0F));
            // `coerceAtMost(1.0F, Float.MAX_VALUE)` evaluates to 1, so the input box takes all row
            // width not used by the icons.
            Modifier weight = LayoutWeight.weight(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
            MeasurePolicy fieldPolicy = BoxPolicies.boxMeasurePolicy(topStart, false);
            int fieldKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap fieldLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier fieldMaterialized = ComposedModifierKt.materializeModifier($composer, weight);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, fieldPolicy, setMeasurePolicy);
            ComposerSetters.set($composer, fieldLocalMap, setLocalMap);
            ComposerSetters.set($composer, fieldKeyHash, setCompositeKeyHash);
            ComposerSetters.set($composer, fieldMaterialized, setModifier);
            // The placeholder is emitted only for an empty query and before the input, so the
            // input sits over it in the same top-start box.
            if (query.length() == 0) {
                $composer.startReplaceGroup(1591557763);
                ActionButton.Text(placeholder, null, muted, 0L, 0L, null, 0L, 0, false, 1, 0, StringResources.inputText,
                        $composer, 6, 24576, 114682);
            } else {
                $composer.startReplaceGroup(1591627916);
            }
            $composer.endReplaceGroup();
            // The input style is the shared input text style copied with `textPrimary` as its
            // color.
            TextStyle textStyle = PackedTextStyle.copy(StringResources.inputText, ColorPalette.textPrimary, 0L, null, null, 0L, 0L, null,
                    16777214);
            SolidColor cursorBrush = SolidFillKt.SolidFill(accent);
            SearchKeyboardOptions keyboardOptions = new SearchKeyboardOptions(119);
            // The IME action is rebuilt when the focus manager or keyboard controller changes, or
            // when `onClear`'s slot 4 reads 16384 (binary 10 shifted by 13, meaning different).
            boolean actionChanged = $composer.changed(focusManager) | $composer.changedInstance(keyboard)
                    | ($dirty & 0xe000) == 16384;
            Object rememberedAction = $composer.rememberedValue();
            if (!actionChanged && rememberedAction != empty) {
                usedClear = clearAction;
            } else {
                rememberedAction = new SwitchFunction2(focusManager, keyboard, usedClear = clearAction, (byte) 8);
                $composer.updateRememberedValue(rememberedAction);
            }
            Function1 onSearch = (Function1) rememberedAction;
            SearchKeyboardActions keyboardActions = new SearchKeyboardActions(47, onSearch);
            Modifier fieldInput = FocusRequesterModifierKt.focusRequester(SizeModifiers.fillMaxWidth(base, 1.0F), focusRequester);
            // The focus listener is created once and writes into the remembered `focusedState`;
            // nothing else updates that state.
            Object rememberedFocusListener = $composer.rememberedValue();
            if (rememberedFocusListener == empty) {
                rememberedFocusListener = new FocusStateLambda(focusedState, (byte) 13);
                $composer.updateRememberedValue(rememberedFocusListener);
            }
            Modifier inputModifier = FocusChangedModifierKt.onFocusChanged(fieldInput, (Function1) rememberedFocusListener);
            int queryChangeBits = $dirty & 0x70;
            // `ry.a` receives the query, the change callback, the focus-aware modifier, style,
            // keyboard options and actions, and the accent cursor brush. `$dirty & 0xe` and
            // `queryChangeBits` forward the `query` and `onQueryChange` slots.
            ry.a(query, onQueryChange, inputModifier, false, textStyle, keyboardOptions, keyboardActions, true, 0, 0,
                    null, null, null, cursorBrush, null, $composer, 0x6180000 | $dirty & 0xe | queryChangeBits, 0,
                    48664);
            $composer.endNode();
            // The clear icon appears only while there is text. Its replace group keys differ from
            // the empty branch, so the slots stay aligned as it appears and disappears.
            if (query.length() > 0) {
                $composer.startReplaceGroup(-1362770911);
                ImageVector clearIcon = tw.m();
                Modifier clearModifier = BackgroundModifiers.clip(SizeModifiers.size(base, 18.0F), RoundedCornerShapeKt.getCircleShape());
                // The clear click is rebuilt only when `onQueryChange`'s slot reads 32
                // (different), because `ClearAction` captures that callback.
                int queryChangeChanged = queryChangeBits == 32 ? 1 : 0;
                Object rememberedClearClick = $composer.rememberedValue();
                if (queryChangeChanged != 0 || rememberedClearClick == empty) {
                    rememberedClearClick = new ClearAction(onQueryChange, (byte) 12);
                    $composer.updateRememberedValue(rememberedClearClick);
                }
                ActionButton.Icon(clearIcon, "Clear", ClickableModifiers.clickable(clearModifier, false, null, null, (Function0) rememberedClearClick, 15),
                        muted, $composer, 48, 0);
            } else {
                $composer.startReplaceGroup(-1362643098);
            }
            $composer.endReplaceGroup();
            // The two `endNode` calls close the inner row first, then the outer ring box, in
            // reverse order of opening.
            $composer.endNode();
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
            usedClear = clearAction;
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SearchBarUpdate(query, onQueryChange, placeholder, modifier, usedClear, height, autoFocus,
                    $changed, default_mask));
        }
    }

    /**
     * Outlined chip with a minimum height of 44, using `controlShape` and 16/10 padding. When
     * `selected`, its content color is `highlight` and its border is `tf0.b(highlight, 0.6F)`;
     * otherwise `textPrimary` and `outlineVariant`. Content is a remembered `SliderLambda2` built
     * from the leading icon and label. Mask bits 4, 8, 0x10 and 0x20 default the modifier, leading
     * icon (null), enabled (true) and selected (false).
     */
    public static final void filterChip(String label, Function0<Unit> onClick, Modifier modifier, ImageVector leading,
            boolean enabled, boolean selected, Composer $composer, int $changed, int default_mask) {
        $composer.startRestartGroup(2000941222);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(label) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changedInstance(onClick) ? 32 : 16;
        }
        int modifierDefault = default_mask & 4;
        Modifier usedModifier;
        if (modifierDefault != 0) {
            $dirty |= 0x180;
            usedModifier = modifier;
        } else if (($changed & 0x180) == 0) {
            usedModifier = modifier;
            $dirty |= $composer.changed(modifier) ? 256 : 128;
        } else {
            usedModifier = modifier;
        }
        int leadingDefault = default_mask & 8;
        ImageVector usedLeading;
        if (leadingDefault != 0) {
            $dirty |= 0xc00;
            usedLeading = leading;
        } else if (($changed & 0xc00) == 0) {
            usedLeading = leading;
            $dirty |= $composer.changed(leading) ? 2048 : 1024;
        } else {
            usedLeading = leading;
        }
        int enabledDefault = default_mask & 0x10;
        if (enabledDefault != 0) {
            $dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            $dirty |= $composer.changed(enabled) ? 16384 : 8192;
        }
        int selectedDefault = default_mask & 0x20;
        if (selectedDefault != 0) {
            $dirty |= 0x30000;
        } else if ((0x30000 & $changed) == 0) {
            $dirty |= $composer.changed(selected) ? 131072 : 65536;
        }
        // Six slots are tested against 74898: label, onClick, modifier, leading, enabled and
        // selected.
        if ($composer.shouldExecute($dirty & 1, (0x12493 & $dirty) != 74898)) {
            if (modifierDefault != 0) {
                usedModifier = Modifier.Companion;
            }
            if (leadingDefault != 0) {
                usedLeading = null;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (selectedDefault != 0) {
                selected = false;
            }
            Modifier heightModifier = SizeModifiers.heightIn(usedModifier, 44.0F, 0.0F, 2);
            Shape shape = ColorSet.controlShape;
            // Border color and content color both change with `selected`, so the outline and label
            // switch together.
            long borderColor = selected ? tf0.b(ColorPalette.highlight, 0.6F) : ColorPalette.outlineVariant;
            ButtonBorder border = new ButtonBorder(1.0F, SolidFillKt.SolidFill(borderColor));
            long containerColor = tf0.f;
            long contentColor = selected ? ColorPalette.highlight : ColorPalette.textPrimary;
            long disabledColor = tf0.g;
            // Base outlined-button colors are cached on the scheme the same way as the filled
            // ones. They are built from `OutlinedButtonTokens` once while the field is null, then
            // `copy` overrides all four.
            CachedColorScheme colorScheme = (CachedColorScheme) $composer.consume(fg0.a);
            PackedButtonColors outlinedColors = colorScheme.outlinedButtonColors;
            if (outlinedColors == null) {
                long transparent = tf0.f;
                outlinedColors = new PackedButtonColors(transparent, fg0.b(colorScheme, OutlinedButtonTokens.INSTANCE.getLabelTextColor()), transparent,
                        tf0.b(fg0.b(colorScheme, OutlinedButtonTokens.INSTANCE.getDisabledLabelTextColor()), OutlinedButtonTokens.INSTANCE.getDisabledLabelTextOpacity()));
                colorScheme.outlinedButtonColors = outlinedColors;
            }
            // Flag mapping: `onClick` moves from slot 1 to slot 0 (`>> 3`), and `enabled` moves
            // from slot 4 to slot 2 (`>> 6 & 0x380`).
            ButtonHost.outlinedButton(onClick, heightModifier, enabled, shape,
                    outlinedColors.copy(containerColor, contentColor, disabledColor, disabledColor), border,
                    new PaddingSides(16.0F, 10.0F, 16.0F, 10.0F),
                    ComposableLambdas.rememberComposableLambda(111863284, new SliderLambda2(usedLeading, label, (byte) 2), $composer), $composer,
                    $dirty >> 3 & 0xe | 0x30c00000 | $dirty >> 6 & 0x380);
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RetryableComposable(label, onClick, usedModifier, usedLeading, enabled, selected, $changed,
                    default_mask));
        }
    }

    /**
     * Uppercased label in overline style. Mask bit 2 defaults the modifier, and bit 4 defaults the
     * color to `textMuted`.
     */
    public static final void uppercaseLabel(String text, Modifier modifier, long color, Composer $composer, int $changed,
            int default_mask) {
        $composer.startRestartGroup(-1982990392);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(text) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        int modifierDefault = default_mask & 2;
        Modifier usedModifier;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            usedModifier = modifier;
        } else if (($changed & 0x30) == 0) {
            usedModifier = modifier;
            $dirty |= $composer.changed(modifier) ? 32 : 16;
        } else {
            usedModifier = modifier;
        }
        if (($changed & 0x180) == 0) {
            int dirtyColor;
            if ((default_mask & 4) == 0 && $composer.changed(color)) {
                dirtyColor = 256;
            } else {
                dirtyColor = 128;
            }
            $dirty |= dirtyColor;
        }
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            $composer.startDefaults();
            // On reuse, a defaulted color's slot (0x380) is cleared so `Text` compares the color
            // itself.
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                $dirty = (default_mask & 4) != 0 ? $dirty & ~0x380 : $dirty;
            } else {
                usedModifier = modifierDefault != 0 ? Modifier.Companion : usedModifier;
                if ((default_mask & 4) != 0) {
                    color = ColorPalette.textMuted;
                    $dirty &= ~0x380;
                }
            }
            $composer.endDefaults();
            // `Locale.ROOT` makes the result independent of the device language. For example, an
            // "i" becomes a plain "I" even under Turkish rules.
            String upperText = text.toUpperCase(Locale.ROOT);
            // `$dirty & 0x3f0` forwards the modifier (slot 1) and color (slot 2) in place. The
            // text's slot is left zero, so `Text` compares the uppercased string itself.
            ActionButton.Text(upperText, usedModifier, color, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.overline,
                    $composer, $dirty & 0x3f0, 0, 131064);
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new UppercaseLabelUpdate(text, usedModifier, color, $changed, default_mask));
        }
    }

    /**
     * Full-width row: the text in section-title style takes all free width, followed by the
     * `EmptySlots.trailing` slot invoked with the row scope. Mask bit 2 defaults the modifier.
     */
    public static final void iconLabel(String text, Modifier modifier, Function3 trailing, Composer $composer, int $changed,
            int default_mask) {
        $composer.startRestartGroup(-676075493);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer.changed(text) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        int modifierDefault = default_mask & 2;
        Modifier usedModifier;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            usedModifier = modifier;
        } else if (($changed & 0x30) == 0) {
            usedModifier = modifier;
            $dirty |= $composer.changed(modifier) ? 32 : 16;
        } else {
            usedModifier = modifier;
        }
        // 0x180 fixes slot 2, so the skip decision depends on the text, the modifier and bit 0.
        int dirtyAll = $dirty | 0x180;
        Function3 usedTrailing;
        if ($composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x93) != 146)) {
            if (modifierDefault != 0) {
                usedModifier = Modifier.Companion;
            }
            usedTrailing = EmptySlots.trailing;
            Modifier rowModifier = SizeModifiers.fillMaxWidth(usedModifier, 1.0F);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, $composer, 48);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, rowModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set($composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set($composer, compoundKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater($composer);
            ComposerSetters.set($composer, materialized, ComposeUiNode.Companion.getSetModifier());
            TextStyle style = StringResources.sectionTitle;
            long color = ColorPalette.textPrimary;
            // Weight 1 with fill pushes whatever the trailing slot draws to the end of the row.
            ActionButton.Text(text, LayoutWeight.weight(1.0F, true), color, 0L, 0L, null, 0L, 0, false, 0, 0, style, $composer, dirtyAll & 0xe, 0,
                    131064);
            // 54 is 6 | 0x30, which marks the trailing lambda's first two slots as fixed.
            Integer trailingChanged = 54;
            usedTrailing.invoke(RowScopeInstance.INSTANCE, $composer, trailingChanged);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
            usedTrailing = trailing;
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposableInvoker2(text, usedModifier, usedTrailing, $changed, default_mask));
        }
    }

    /**
     * Bordered surface clipped to `cornerShape`, filled with `surface` and padded by 4.0F. It
     * holds an `elevatedContainer` with 4.0F spacing, whose content is a remembered
     * `SelectableListContent` built from the items, the selected item, the label and select
     * callbacks and the icon function. Mask bit 0x10 defaults the modifier, and bit 0x20 defaults
     * `icon` to a remembered `PageIndexLookup`.
     */
    public static final void selectableList(List items, Object selectedItem, Function1 onItemSelected,
            Function1 itemLabel, Modifier modifier, Function1 icon, Composer $composer, int $changed, int default_mask) {
        $composer.startRestartGroup(593422042);
        // `items` is compared only without a caller hint, but `selectedItem` is compared on every
        // call.
        int $dirty = (($changed & 6) == 0 ? ($composer.changed(items) ? 4 : 2) | $changed : $changed)
                | ($composer.changed(selectedItem) ? 32 : 16);
        if (($changed & 0x180) == 0) {
            $dirty |= $composer.changedInstance(onItemSelected) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer.changedInstance(itemLabel) ? 2048 : 1024;
        }
        int modifierDefault = default_mask & 0x10;
        Modifier usedModifier;
        if (modifierDefault != 0) {
            $dirty |= 0x6000;
            usedModifier = modifier;
        } else if (($changed & 0x6000) == 0) {
            usedModifier = modifier;
            $dirty |= $composer.changed(modifier) ? 16384 : 8192;
        } else {
            usedModifier = modifier;
        }
        int iconDefault = default_mask & 0x20;
        Function1 usedIcon;
        if (iconDefault != 0) {
            $dirty |= 0x30000;
            usedIcon = icon;
        } else if ((0x30000 & $changed) == 0) {
            usedIcon = icon;
            $dirty |= $composer.changedInstance(icon) ? 131072 : 65536;
        } else {
            usedIcon = icon;
        }
        if ($composer.shouldExecute($dirty & 1, (0x12493 & $dirty) != 74898)) {
            if (modifierDefault != 0) {
                usedModifier = Modifier.Companion;
            }
            // The default icon function is remembered, so `SelectableListContent` receives the
            // same instance on each pass.
            if (iconDefault != 0) {
                Object rememberedIcon = $composer.rememberedValue();
                if (rememberedIcon == Composer.Empty) {
                    rememberedIcon = new PageIndexLookup((byte) 19);
                    $composer.updateRememberedValue(rememberedIcon);
                }
                usedIcon = (Function1) rememberedIcon;
            }
            Shape shape = AppComponentsKt.cornerShape;
            // 432 (0x1b0) marks `elevatedContainer`'s slots 1 and 2 (spacing and content) as
            // fixed, and leaves slot 0 (the modifier) at 0 so it is compared.
            elevatedContainer(Padding.padding(BorderModifier.border(BackgroundModifiers.background(BackgroundModifiers.clip(usedModifier, shape), ColorPalette.surface, RectangleShapeKt.getRectangleShape()), 1.0F,
                    ColorPalette.outline, shape), 4.0F), 4.0F,
                    ComposableLambdas.rememberComposableLambda(-1689816391,
                            new SelectableListContent(items, selectedItem, itemLabel, onItemSelected, usedIcon,
                                    (byte) 2),
                            $composer),
                    $composer, 432, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SelectableListUpdate(items, selectedItem, onItemSelected, itemLabel, usedModifier, usedIcon,
                    $changed, default_mask));
        }
    }

    /**
     * A card with 16 padding on every side. It passes `paddedContainer` a remembered
     * `SectionCardContent` built from the content, title and icon.
     */
    public static final void sectionCard(String title, ImageVector icon, Modifier modifier, ComposerContent content, Composer $composer,
            int $changed) {
        $composer.startRestartGroup(1354336782);
        // Only `icon` (slot 1) is compared, and 0x180 fixes slot 2. `title` (slot 0) and `content`
        // (slot 3) keep the caller's bits. 0x493 against 1170 (0x492) tests bit 0 and those four
        // slots.
        int $dirty = ($composer.changed(icon) ? 32 : 16) | $changed | 0x180;
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x493) != 1170)) {
            PaddingSides padding = new PaddingSides(16.0F, 16.0F, 16.0F, 16.0F);
            ComposableLambda3 cardContent = ComposableLambdas.rememberComposableLambda(1047205925, new SectionCardContent(content, title, icon), $composer);
            Modifier base = Modifier.Companion;
            // 438 is 6 | 0x30 | 0x180, which marks all three of `paddedContainer`'s slots as
            // fixed.
            paddedContainer(base, padding, cardContent, $composer, 438, 0);
            modifier = base;
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SectionCardUpdate(title, icon, modifier, content, $changed));
        }
    }

    /**
     * Toggle row: a full-width column with a clickable row and then a divider. The row shows the
     * title and an optional caption subtitle in a weighted column, a 12 gap, and a `themedSwitch`.
     * Tapping anywhere on the row runs a remembered `CheckedToggle` built from `onCheckedChange`
     * and `checked`. Slot order is title, checked, onCheckedChange, modifier, subtitle, enabled.
     * Mask bits 8, 0x10 and 0x20 default the modifier, subtitle (null) and enabled (true).
     */
    public static final void settingRow(int $changed, int default_mask, Composer $composer, Modifier modifier, String title,
            String subtitle, Function1 onCheckedChange, boolean checked, boolean enabled) {
        $composer.startRestartGroup(1987103846);
        // `title` is compared only without a caller hint, while `checked` is compared on every
        // call.
        int $dirty = (($changed & 6) == 0 ? ($composer.changed(title) ? 4 : 2) | $changed : $changed)
                | ($composer.changed(checked) ? 32 : 16);
        if (($changed & 0x180) == 0) {
            $dirty |= $composer.changedInstance(onCheckedChange) ? 256 : 128;
        }
        int modifierDefault = default_mask & 8;
        if (modifierDefault != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            $dirty |= $composer.changed(modifier) ? 2048 : 1024;
        }
        int subtitleDefault = default_mask & 0x10;
        String usedSubtitle;
        if (subtitleDefault != 0) {
            $dirty |= 0x6000;
            usedSubtitle = subtitle;
        } else if (($changed & 0x6000) == 0) {
            usedSubtitle = subtitle;
            $dirty |= $composer.changed(subtitle) ? 16384 : 8192;
        } else {
            usedSubtitle = subtitle;
        }
        int enabledDefault = default_mask & 0x20;
        int dirtyAll;
        if (enabledDefault != 0) {
            dirtyAll = $dirty | 0x30000;
        } else {
            dirtyAll = $dirty | ($composer.changed(enabled) ? 131072 : 65536);
        }
        Modifier usedModifier;
        if ($composer.shouldExecute(dirtyAll & 1, (0x12493 & dirtyAll) != 74898)) {
            Modifier base = Modifier.Companion;
            if (modifierDefault != 0) {
                usedModifier = base;
            } else {
                usedModifier = modifier;
            }
            if (subtitleDefault != 0) {
                usedSubtitle = null;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            Modifier columnModifier = SizeModifiers.fillMaxWidth(usedModifier, 1.0F);
            Alignment.Horizontal start = Alignment.Companion.getStart();
            Arrangement.Vertical vertical = Arrangement.INSTANCE.getTop();
            MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(vertical, start, $composer, 0);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, columnModifier);
            $composer.startReusableNode();
            boolean inserting = $composer.inserting;
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposerSetters.set($composer, columnPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposerSetters.set($composer, localMap, setLocalMap);
            Integer keyHash = compoundKeyHash;
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposerSetters.set($composer, keyHash, setCompositeKeyHash);
            ComposerSetters.updater($composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposerSetters.set($composer, materialized, setModifier);
            Modifier fullWidth = SizeModifiers.fillMaxWidth(base, 1.0F);
            RoleValue switchRole = new RoleValue(2);
            // The toggle is rebuilt when `onCheckedChange`'s slot reads 256 or `checked`'s slot
            // reads 32 (both meaning different). It captures both values, so a stale toggle would
            // report the old state.
            int toggleChanged = ((dirtyAll & 0x380) == 256 ? 1 : 0) | ((dirtyAll & 0x70) == 32 ? 1 : 0);
            Object rememberedToggle = $composer.rememberedValue();
            if (toggleChanged != 0 || rememberedToggle == Composer.Empty) {
                rememberedToggle = new CheckedToggle(onCheckedChange, checked, (byte) 0);
                $composer.updateRememberedValue(rememberedToggle);
            }
            // The whole row is the click target and honors `enabled`. The 12.0F vertical padding
            // is applied after `clickable`, so the padding is part of the tappable area.
            Modifier rowModifier = Padding.paddingSymmetric(ClickableModifiers.clickable(fullWidth, enabled, null, switchRole, (Function0) rememberedToggle, 10),
                    0.0F, 12.0F, 1);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, $composer, 48);
            int rowKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap rowLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier($composer, rowModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, rowPolicy, setMeasurePolicy);
            ComposerSetters.set($composer, rowLocalMap, setLocalMap);
            ComposerSetters.set($composer, rowKeyHash, setCompositeKeyHash);
            ComposerSetters.set($composer, rowMaterialized, setModifier);
            // The text column takes all the width left over after the spacer and the switch.
            Modifier weight = LayoutWeight.weight(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
            MeasurePolicy textColumnPolicy = ColumnPolicies.columnMeasurePolicy(vertical, start, $composer, 0);
            int textKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap textLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier textMaterialized = ComposedModifierKt.materializeModifier($composer, weight);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, textColumnPolicy, setMeasurePolicy);
            ComposerSetters.set($composer, textLocalMap, setLocalMap);
            ComposerSetters.set($composer, textKeyHash, setCompositeKeyHash);
            ComposerSetters.set($composer, textMaterialized, setModifier);
            TextStyle titleStyle = StringResources.label;
            // The title dims to `textMuted` when disabled, while the subtitle is always muted.
            ActionButton.Text(title, null, enabled ? ColorPalette.textPrimary : ColorPalette.textMuted, 0L, 0L, null, 0L, 0,
                    false, 0, 0, titleStyle, $composer, dirtyAll & 0xe, 0, 131066);
            // Separate replace groups with distinct keys keep the slot layout stable when the
            // subtitle appears or disappears.
            if (usedSubtitle == null) {
                $composer.startReplaceGroup(1360862184);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(1360862185);
                TextStyle subtitleStyle = StringResources.caption;
                long muted = ColorPalette.textMuted;
                ActionButton.Text(usedSubtitle, Padding.padding(base, 0.0F, 2.0F, 0.0F, 0.0F, 13), muted, 0L, 0L, null, 0L, 0, false, 0,
                        0, subtitleStyle, $composer, 48, 0, 131064);
                Unit unit = Unit.INSTANCE;
                $composer.endReplaceGroup();
            }
            $composer.endNode();
            UiHelpersKt.Spacer($composer, SizeModifiers.width(base, 12.0F));
            // `dirtyAll >> 3 & 0x7e` moves `checked` and `onCheckedChange` (slots 1 and 2) to the
            // switch's slots 0 and 1. `dirtyAll >> 9 & 0x380` moves `enabled` from slot 5 (bits 16
            // to 18) to slot 2 (bits 7 to 9).
            themedSwitch(checked, onCheckedChange, enabled, $composer, dirtyAll >> 3 & 0x7e | dirtyAll >> 9 & 0x380,
                    0);
            $composer.endNode();
            // Mask 1 makes `divider` replace the null modifier with `Modifier.Companion`.
            divider(null, $composer, 0, 1);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SettingRowUpdate($changed, default_mask, usedModifier, title, usedSubtitle, onCheckedChange,
                    checked, enabled));
        }
    }

    /**
     * Scrollable tab strip. A column holds a horizontally scrolling row of tabs and then a 1-tall
     * outline line. Each tab is a column with a label row (text plus an optional count badge)
     * above a 2-tall bar whose color animates to `accent` when selected. Each tab's position
     * callback gets the shared remembered map and its index. An effect keyed on `selectedIndex`
     * receives that map, the index and the scroll state. Mask bit 0x10 defaults the badge counts
     * to an empty map.
     */
    public static final void tabBarWithBadges(List<String> tabs, int selectedIndex,
            Function1<? super Integer, Unit> onTabSelected, Modifier modifier, Map<Integer, Integer> badgeCounts,
            Composer $composer, int $changed, int default_mask) {
        // The shape and the four setters are looked up once, before the group, and reused by every
        // nested node in the loop.
        Shape rectangle = RectangleShapeKt.getRectangleShape();
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        $composer.startRestartGroup(2059801549);
        // `tabs` is compared only without a caller hint, while `selectedIndex` is compared on
        // every call.
        int dirtyBase = (($changed & 6) == 0 ? ($composer.changed(tabs) ? 4 : 2) | $changed : $changed)
                | ($composer.changed(selectedIndex) ? 32 : 16);
        if (($changed & 0x180) == 0) {
            dirtyBase |= $composer.changedInstance(onTabSelected) ? 256 : 128;
        }
        int badgesDefault = default_mask & 0x10;
        int $dirty;
        Map<Integer, Integer> usedBadges;
        if (badgesDefault != 0) {
            $dirty = dirtyBase | 0x6000;
            usedBadges = badgeCounts;
        } else {
            usedBadges = badgeCounts;
            $dirty = dirtyBase | ($composer.changed(badgeCounts) ? 16384 : 8192);
        }
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x2493) != 9362)) {
            if (badgesDefault != 0) {
                usedBadges = MapsKt.emptyMap();
            }
            // The scroll state from `tw.t` is shared by the row's `tw.u` modifier and the scroll
            // effect, so both act on the same scroll position.
            ScrollState scrollState = tw.t($composer, 0, 1);
            Object rememberedPositions = $composer.rememberedValue();
            Object empty = Composer.Empty;
            // The positions map is created once and handed both to every tab's position callback
            // and to the scroll effect.
            if (rememberedPositions == empty) {
                rememberedPositions = new LinkedHashMap<>();
                $composer.updateRememberedValue(rememberedPositions);
            }
            Map tabPositions = (Map) rememberedPositions;
            Integer selectedKey = selectedIndex;
            // The scroll effect is rebuilt when the map instance or the scroll state changes, or
            // when `selectedIndex`'s slot reads 32 (different).
            boolean scrollChanged = $composer.changedInstance(tabPositions) | ($dirty & 0x70) == 32 | $composer.changed(scrollState);
            Object rememberedScroll = $composer.rememberedValue();
            if (scrollChanged || rememberedScroll == empty) {
                rememberedScroll = new TabScrollEffect(tabPositions, selectedIndex, scrollState, null);
                $composer.updateRememberedValue(rememberedScroll);
            }
            // Keyed on `selectedIndex`: selecting another tab restarts the effect with the new
            // index.
            Effects.launchedEffect($composer, selectedKey, (Function2) rememberedScroll);
            Modifier columnModifier = SizeModifiers.fillMaxWidth(modifier, 1.0F);
            Alignment.Horizontal start = Alignment.Companion.getStart();
            Arrangement.Vertical vertical = Arrangement.INSTANCE.getTop();
            MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(vertical, start, $composer, 0);
            int compoundKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, columnModifier);
            $composer.startReusableNode();
            boolean inserting = $composer.inserting;
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, columnPolicy, setMeasurePolicy);
            ComposerSetters.set($composer, localMap, setLocalMap);
            ComposerSetters.set($composer, compoundKeyHash, setCompositeKeyHash);
            ComposerSetters.set($composer, materialized, setModifier);
            Modifier base = Modifier.Companion;
            // The scroll modifier is applied after `fillMaxWidth`, so tabs wider than the screen
            // scroll inside the full-width row.
            Modifier rowModifier = tw.u(SizeModifiers.fillMaxWidth(base, 1.0F), scrollState, false);
            MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(new uo(4.0F, new gb((byte) 23)), Alignment.Companion.getTop(), $composer, 6);
            int rowKeyHash = Long.hashCode($composer.compositeKeyHashCode);
            CompositionLocalMap rowLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier($composer, rowModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, rowPolicy, setMeasurePolicy);
            ComposerSetters.set($composer, rowLocalMap, setLocalMap);
            ComposerSetters.set($composer, rowKeyHash, setCompositeKeyHash);
            ComposerSetters.set($composer, rowMaterialized, setModifier);
            // A replace group wraps the loop, so a change in tab count stays inside this group.
            $composer.startReplaceGroup(-2062106750);
            Iterator iterator = tabs.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int nextIndex = index + 1;
                // The index goes negative only after overflowing past `Integer.MAX_VALUE`
                // elements, in which case `throwIndexOverflow` throws.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                String tab = (String) next;
                int selected;
                if (index == selectedIndex) {
                    selected = 1;
                } else {
                    selected = 0;
                }
                // Both animations run in every iteration, so their slots follow tab order.
                // Removing a tab shifts the later tabs' animation state.
                State textColor = PackedColorAnimation.animate(selected != 0 ? ColorPalette.textPrimary : ColorPalette.textMuted, null, "tab",
                        $composer, 384, 10);
                State indicatorColor = PackedColorAnimation.animate(selected != 0 ? ColorPalette.accent : tf0.f, null, "bar", $composer, 384,
                        10);
                // Each tab's position callback is rebuilt when the map instance or the index
                // changes, because it captures both.
                boolean positionChanged = $composer.changedInstance(tabPositions) | $composer.changed(index);
                Object rememberedPosition = $composer.rememberedValue();
                if (positionChanged || rememberedPosition == empty) {
                    rememberedPosition = new LambdaDispatcher(tabPositions, index, (byte) 0);
                    $composer.updateRememberedValue(rememberedPosition);
                }
                Modifier positioned = BackgroundModifiers.clip(OnGloballyPositionedModifierKt.onGloballyPositioned(Modifier.Companion, (Function1) rememberedPosition), ColorSet.controlShape);
                RoleValue tabRole = new RoleValue(4);
                // The click lambda is rebuilt when `onTabSelected`'s slot reads 256 (different) or
                // the index changes.
                boolean clickChanged = ($dirty & 0x380) == 256 | $composer.changed(index);
                Object rememberedClick = $composer.rememberedValue();
                if (clickChanged || rememberedClick == empty) {
                    rememberedClick = new SuspendCallback(onTabSelected, index, (byte) 0);
                    $composer.updateRememberedValue(rememberedClick);
                }
                // Clip to `controlShape` before `clickable`, so the touch feedback stays inside
                // the rounded shape. The 10.0F horizontal padding widens the tab.
                Modifier tabModifier = Padding.paddingSymmetric(ClickableModifiers.clickable(positioned, false, null, tabRole, (Function0) rememberedClick, 11),
                        10.0F, 0.0F, 2);
                MeasurePolicy tabPolicy = ColumnPolicies.columnMeasurePolicy(vertical, Alignment.Companion.getCenterHorizontally(), $composer, 48);
                int tabKeyHash = Long.hashCode($composer.compositeKeyHashCode);
                CompositionLocalMap tabLocalMap = $composer.getCurrentCompositionLocalMap();
                Modifier tabMaterialized = ComposedModifierKt.materializeModifier($composer, tabModifier);
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(nodeFactory);
                } else {
                    $composer.useNode();
                }
                ComposerSetters.set($composer, tabPolicy, setMeasurePolicy);
                ComposerSetters.set($composer, tabLocalMap, setLocalMap);
                ComposerSetters.set($composer, tabKeyHash, setCompositeKeyHash);
                ComposerSetters.set($composer, tabMaterialized, setModifier);
                Modifier labelRowModifier = Padding.paddingSymmetric(base, 0.0F, 12.0F, 1);
                Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                MeasurePolicy labelRowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, $composer, 48);
                int labelKeyHash = Long.hashCode($composer.compositeKeyHashCode);
                CompositionLocalMap labelLocalMap = $composer.getCurrentCompositionLocalMap();
                Modifier labelMaterialized = ComposedModifierKt.materializeModifier($composer, labelRowModifier);
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(nodeFactory);
                } else {
                    $composer.useNode();
                }
                ComposerSetters.set($composer, labelRowPolicy, setMeasurePolicy);
                ComposerSetters.set($composer, labelLocalMap, setLocalMap);
                ComposerSetters.set($composer, labelKeyHash, setCompositeKeyHash);
                ComposerSetters.set($composer, labelMaterialized, setModifier);
                // The selected tab's label is semibold, and the others are medium weight.
                TextStyle style = PackedTextStyle.copy(StringResources.label, 0L, 0L, selected != 0 ? FontWeight.Companion.getSemiBold() : FontWeight.Companion.getMedium(), null, 0L, 0L, null,
                        16777211);
                ActionButton.Text(tab, null, ((tf0) textColor.getValue()).a, 0L, 0L, null, 0L, 0, false, 0, 0, style, $composer,
                        0, 0, 131066);
                // Missing, zero or negative counts hide the badge. Example: {1: 3, 2: 0} shows "3"
                // on the second tab only.
                Integer badge = usedBadges.get(index);
                if (badge == null || badge.intValue() <= 0) {
                    badge = null;
                }
                if (badge == null) {
                    $composer.startReplaceGroup(-1531862058);
                } else {
                    $composer.startReplaceGroup(-1531862057);
                    int count = badge.intValue();
                    UiHelpersKt.Spacer($composer, SizeModifiers.width(base, 6.0F));
                    // Mask 6 includes bit 4, so `countBadge` uses its default accent color, and
                    // the 0L argument is ignored.
                    countBadge(count, null, 0L, $composer, 0, 6);
                    Unit unit = Unit.INSTANCE;
                }
                $composer.endReplaceGroup();
                $composer.endNode();
                // `fillMaxWidth` comes after the 2.0F height, so the bar spans exactly the tab's
                // width under its label.
                Boxes.emptyBox(BackgroundModifiers.background(SizeModifiers.fillMaxWidth(SizeModifiers.height(base, 2.0F), 1.0F), ((tf0) indicatorColor.getValue()).a, rectangle),
                        $composer, 0);
                $composer.endNode();
                index = nextIndex;
            }
            $composer.endReplaceGroup();
            $composer.endNode();
            // This line sits under the scrolling row, not inside it, so it stays full-width while
            // the tabs scroll.
            Boxes.emptyBox(BackgroundModifiers.background(SizeModifiers.height(SizeModifiers.fillMaxWidth(base, 1.0F), 1.0F), ColorPalette.outline, rectangle), $composer, 0);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        // The update object receives the resolved badge map (empty when defaulted) along with the
        // masks.
        RestartScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new CompositionInvoker(tabs, selectedIndex, onTabSelected, modifier, usedBadges, $changed,
                    default_mask));
        }
    }

    /** {@link #appLogo} under the name the start screen's header calls. */
    public static final void brandMark(Modifier modifier, float iconSize, float fontSize, Composer $composer, int $changed,
            int default_mask) {
        // Passes the masks and `$changed` through unchanged, so mask bit 1 still defaults the
        // modifier.
        appLogo(modifier, iconSize, fontSize, $composer, $changed, default_mask);
    }

    /**
     * A label chip: {@link #filterChip} with the chip's arguments. Mask bits 2, 4, 8 and 0x10 default modifier, selected,
     * onClick (no action) and icon.
     */
    public static final void chip(String label, Modifier modifier, boolean selected, Function0<Unit> onClick, ImageVector icon,
            Composer $composer, int $changed, int default_mask) {
        // A defaulted or null `onClick` becomes a lambda that returns `Unit`, so `filterChip` is
        // never handed a null action.
        Function0<Unit> action = (default_mask & 8) != 0 || onClick == null ? () -> Unit.INSTANCE : onClick;
        // Remaps `chip`'s mask bits to `filterChip`'s: 2 becomes 4 (modifier), 0x10 becomes 8
        // (leading icon), and 4 becomes 0x20 (selected). 0x10 is always set. Example:
        // `default_mask` 0x16 gives 4 | 8 | 0x10 | 0x20 = 0x3c.
        int mask = ((default_mask & 2) != 0 ? 4 : 0) | ((default_mask & 0x10) != 0 ? 8 : 0) | 0x10
                | ((default_mask & 4) != 0 ? 0x20 : 0);
        // `true` is passed for `enabled`, and the fixed 0x10 bit makes `filterChip` resolve its
        // default true as well. `$changed & 0xe` forwards only the label's hint, so `filterChip`
        // compares the remaining arguments itself.
        filterChip(label, action, modifier, icon, true, selected, $composer, $changed & 0xe, mask);
    }
}
