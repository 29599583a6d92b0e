/*
 * Holds, for each composable of AppComponentsKt, a small Function2 that stores every argument of
 * one call and repeats that call when invoked with a composer. Each class keeps its arguments in
 * final fields set once by its constructor, so every rerun from one object sees exactly the values
 * that object was built with. Each invoke takes the captured changed flags and sets their lowest
 * bit with | 1. It passes the result through Composer.updateChangedFlags and, where the composable
 * takes one, hands the captured default mask back unchanged. The second argument of invoke is
 * never read, and each invoke returns Unit.INSTANCE to meet Function2's Object result.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import java.util.List;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// The restart lambdas of AppComponentsKt's composables: each calls its composable again with the same arguments.

final class MenuItemUpdate implements Function2 {
    /**
     * The first call's arguments, in the order menuItem takes them; changed and default_mask are
     * the flag bits and mask that call was given, both replayed on every rerun.
     */
    private final String label;
    private final Modifier modifier;
    private final boolean enabled;
    private final Function0<Unit> onClick;
    private final ImageVector icon;
    private final int changed;
    private final int default_mask;

    MenuItemUpdate(String label, Modifier modifier, boolean enabled, Function0<Unit> onClick, ImageVector icon, int changed, int default_mask) {
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.icon = icon;
        this.changed = changed;
        this.default_mask = default_mask;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.menuItem(label, modifier, enabled, onClick, icon, (Composer) composer, Composer.updateChangedFlags(this.changed | 1), default_mask);
        return Unit.INSTANCE;
    }
}

/**
 * Replays titledIconCard; footer is kept as a raw Function2 and handed back as it is, so the rerun
 * receives the very footer object the first call got.
 */
final class TitledIconCardUpdate implements Function2 {
    private final ImageVector icon;
    private final String title;
    private final String content;
    private final Modifier modifier;
    private final Function2 footer;
    private final int changed;
    private final int default_mask;

    TitledIconCardUpdate(ImageVector icon, String title, String content, Modifier modifier, Function2 footer, int changed, int default_mask) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.modifier = modifier;
        this.footer = footer;
        this.changed = changed;
        this.default_mask = default_mask;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.titledIconCard(icon, title, content, modifier, footer, (Composer) composer, Composer.updateChangedFlags(this.changed | 1), default_mask);
        return Unit.INSTANCE;
    }
}

/**
 * Replays elevatedContainer with the same spacing float; content is held by reference, so the
 * rerun gets the same ComposerContent object, not a new one.
 */
final class ElevatedContainerUpdate implements Function2 {
    private final Modifier modifier;
    private final float spacing;
    private final ComposerContent content;
    private final int changed;
    private final int default_mask;

    ElevatedContainerUpdate(Modifier modifier, float spacing, ComposerContent content, int changed, int default_mask) {
        this.modifier = modifier;
        this.spacing = spacing;
        this.content = content;
        this.changed = changed;
        this.default_mask = default_mask;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.elevatedContainer(modifier, spacing, content, (Composer) composer, Composer.updateChangedFlags(this.changed | 1), default_mask);
        return Unit.INSTANCE;
    }
}

/**
 * Replays divider, which takes only a modifier besides the composer, the flags and the mask.
 */
final class DividerUpdate implements Function2 {
    private final Modifier modifier;
    private final int changed;
    private final int default_mask;

    DividerUpdate(Modifier modifier, int changed, int default_mask) {
        this.modifier = modifier;
        this.changed = changed;
        this.default_mask = default_mask;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.divider(modifier, (Composer) composer, Composer.updateChangedFlags(this.changed | 1), default_mask);
        return Unit.INSTANCE;
    }
}

/**
 * Replays navigationButton, which is called with the updated flags alone and no default mask; tint
 * is a long forwarded exactly as captured.
 */
final class NavigationButtonUpdate implements Function2 {
    private final ImageVector icon;
    private final Function0<Unit> onClick;
    private final Modifier modifier;
    private final long tint;
    private final int changed;
    private final byte kind;

    NavigationButtonUpdate(ImageVector icon, Function0<Unit> onClick, Modifier modifier, long tint, int changed, int kind) {
        this.icon = icon;
        this.onClick = onClick;
        this.modifier = modifier;
        this.tint = tint;
        this.changed = changed;
        this.kind = (byte) kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.navigationButton(icon, onClick, modifier, tint, (Composer) composer, Composer.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}

/**
 * Replays initialsAvatar with the same name and size; like navigationButton, it is called without
 * a default mask.
 */
final class InitialsAvatarUpdate implements Function2 {
    private final String name;
    private final float size;
    private final Modifier modifier;
    private final int changed;
    private final byte kind;

    InitialsAvatarUpdate(String name, float size, Modifier modifier, int changed, int kind) {
        this.name = name;
        this.size = size;
        this.modifier = modifier;
        this.changed = changed;
        this.kind = (byte) kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.initialsAvatar(name, size, modifier, (Composer) composer, Composer.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}

/**
 * Replays appLogo; iconSize and fontSize are the floats of the first call, so a rerun from this
 * object cannot pass a different size, only a new AppLogoUpdate can.
 */
final class AppLogoUpdate implements Function2 {
    private final Modifier modifier;
    private final float iconSize;
    private final float fontSize;
    private final int changed;
    private final int default_mask;

    AppLogoUpdate(Modifier modifier, float iconSize, float fontSize, int changed, int default_mask) {
        this.modifier = modifier;
        this.iconSize = iconSize;
        this.fontSize = fontSize;
        this.changed = changed;
        this.default_mask = default_mask;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.appLogo(modifier, iconSize, fontSize, (Composer) composer, Composer.updateChangedFlags(this.changed | 1), default_mask);
        return Unit.INSTANCE;
    }
}

/**
 * Replays titleBar; actions is kept as a raw Function3 and handed back unchanged, together with
 * the first call's default mask.
 */
final class TitleBarUpdate implements Function2 {
    private final String title;
    private final Modifier modifier;
    private final Function3 actions;
    private final int changed;
    private final int default_mask;
    private final byte kind;

    TitleBarUpdate(String title, Modifier modifier, Function3 actions, int changed, int default_mask, int kind) {
        this.title = title;
        this.modifier = modifier;
        this.actions = actions;
        this.changed = changed;
        this.default_mask = default_mask;
        this.kind = (byte) kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.titleBar(title, modifier, actions, (Composer) composer, Composer.updateChangedFlags(this.changed | 1), default_mask);
        return Unit.INSTANCE;
    }
}

/**
 * Replays rangeSlider with ten captured values; the three colors are longs and valueRange a
 * ClosedFloatingPointRange of Float.
 */
final class RangeSliderUpdate implements Function2 {
    private final float value;
    private final Function1<? super Float, Unit> onValueChange;
    private final Modifier modifier;
    private final ClosedFloatingPointRange<Float> valueRange;
    private final Function0<Unit> onValueChangeFinished;
    private final long activeColor;
    private final long inactiveColor;
    private final long thumbColor;
    private final int changed;
    private final int default_mask;

    RangeSliderUpdate(float value, Function1<? super Float, Unit> onValueChange, Modifier modifier, ClosedFloatingPointRange<Float> valueRange, Function0<Unit> onValueChangeFinished, long activeColor, long inactiveColor, long thumbColor, int changed, int default_mask) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.valueRange = valueRange;
        this.onValueChangeFinished = onValueChangeFinished;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.thumbColor = thumbColor;
        this.changed = changed;
        this.default_mask = default_mask;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The order must match rangeSlider's parameter list: value, onValueChange, modifier,
        // valueRange, onValueChangeFinished, then activeColor, inactiveColor and thumbColor. The
        // three colors share the long type, so swapping two would still compile but pass each
        // color into the other's place.
        AppComponentsKt.rangeSlider(value, onValueChange, modifier, valueRange, onValueChangeFinished, activeColor, inactiveColor, thumbColor, (Composer) composer, Composer.updateChangedFlags(this.changed | 1), default_mask);
        return Unit.INSTANCE;
    }
}

/**
 * Replays themedSwitch; the rerun passes the checked value the first call had, whatever the
 * switch's state has become since.
 */
final class ThemedSwitchUpdate implements Function2 {
    private final boolean checked;
    private final Function1<? super Boolean, Unit> onCheckedChange;
    private final boolean enabled;
    private final int changed;
    private final int default_mask;

    ThemedSwitchUpdate(boolean checked, Function1<? super Boolean, Unit> onCheckedChange, boolean enabled, int changed, int default_mask) {
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.enabled = enabled;
        this.changed = changed;
        this.default_mask = default_mask;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.themedSwitch(checked, onCheckedChange, enabled, (Composer) composer, Composer.updateChangedFlags(this.changed | 1), default_mask);
        return Unit.INSTANCE;
    }
}

/**
 * Replays progressBar with the same value float and color long.
 */
final class ProgressBarUpdate implements Function2 {
    private final float value;
    private final Modifier modifier;
    private final long color;
    private final int changed;
    private final int default_mask;

    ProgressBarUpdate(float value, Modifier modifier, long color, int changed, int default_mask) {
        this.value = value;
        this.modifier = modifier;
        this.color = color;
        this.changed = changed;
        this.default_mask = default_mask;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.progressBar(value, modifier, color, (Composer) composer, Composer.updateChangedFlags(this.changed | 1), default_mask);
        return Unit.INSTANCE;
    }
}

/**
 * Replays searchBar; query is the string captured at construction, so a rerun from this object
 * passes the query as it was when the object was built.
 */
final class SearchBarUpdate implements Function2 {
    private final String query;
    private final Function1<? super String, Unit> onQueryChange;
    private final String placeholder;
    private final Modifier modifier;
    private final Function0<Unit> onClear;
    private final float height;
    private final boolean autoFocus;
    private final int changed;
    private final int default_mask;

    /**
     * The constructor takes its parameters in searchBar's order, so each stored field lines up
     * with the argument position it is replayed into.
     */
    SearchBarUpdate(String query, Function1<? super String, Unit> onQueryChange, String placeholder, Modifier modifier, Function0<Unit> onClear, float height, boolean autoFocus, int changed, int default_mask) {
        this.query = query;
        this.onQueryChange = onQueryChange;
        this.placeholder = placeholder;
        this.modifier = modifier;
        this.onClear = onClear;
        this.height = height;
        this.autoFocus = autoFocus;
        this.changed = changed;
        this.default_mask = default_mask;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.searchBar(query, onQueryChange, placeholder, modifier, onClear, height, autoFocus, (Composer) composer, Composer.updateChangedFlags(this.changed | 1), default_mask);
        return Unit.INSTANCE;
    }
}

/**
 * Replays uppercaseLabel with the same text, modifier and color long.
 */
final class UppercaseLabelUpdate implements Function2 {
    private final String text;
    private final Modifier modifier;
    private final long color;
    private final int changed;
    private final int default_mask;

    UppercaseLabelUpdate(String text, Modifier modifier, long color, int changed, int default_mask) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.changed = changed;
        this.default_mask = default_mask;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.uppercaseLabel(text, modifier, color, (Composer) composer, Composer.updateChangedFlags(this.changed | 1), default_mask);
        return Unit.INSTANCE;
    }
}

/**
 * Replays selectableList; items, selectedItem and the three Function1 callbacks are raw types, so
 * nothing here checks that selectedItem or the callbacks fit the list's element type.
 */
final class SelectableListUpdate implements Function2 {
    private final List items;
    private final Object selectedItem;
    private final Function1 onItemSelected;
    private final Function1 itemLabel;
    private final Modifier modifier;
    private final Function1 icon;
    private final int changed;
    private final int default_mask;

    SelectableListUpdate(List items, Object selectedItem, Function1 onItemSelected, Function1 itemLabel, Modifier modifier, Function1 icon, int changed, int default_mask) {
        this.items = items;
        this.selectedItem = selectedItem;
        this.onItemSelected = onItemSelected;
        this.itemLabel = itemLabel;
        this.modifier = modifier;
        this.icon = icon;
        this.changed = changed;
        this.default_mask = default_mask;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.selectableList(items, selectedItem, onItemSelected, itemLabel, modifier, icon, (Composer) composer, Composer.updateChangedFlags(this.changed | 1), default_mask);
        return Unit.INSTANCE;
    }
}

/**
 * Replays sectionCard, which, like navigationButton and initialsAvatar, is called without a
 * default mask; content is the same ComposerContent reference the first call got.
 */
final class SectionCardUpdate implements Function2 {
    private final String title;
    private final ImageVector icon;
    private final Modifier modifier;
    private final ComposerContent content;
    private final int changed;

    SectionCardUpdate(String title, ImageVector icon, Modifier modifier, ComposerContent content, int changed) {
        this.title = title;
        this.icon = icon;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppComponentsKt.sectionCard(title, icon, modifier, content, (Composer) composer, Composer.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}

/**
 * Replays settingRow, whose order differs from every other call here: the updated flags, the
 * default mask and the composer come first, then modifier, title, subtitle, onCheckedChange,
 * checked and enabled. The constructor likewise takes changed and default_mask first.
 */
final class SettingRowUpdate implements Function2 {
    private final int changed;
    private final int default_mask;
    private final Modifier modifier;
    private final String title;
    private final String subtitle;
    private final Function1<? super Boolean, Unit> onCheckedChange;
    private final boolean checked;
    private final boolean enabled;

    SettingRowUpdate(int changed, int default_mask, Modifier modifier, String title, String subtitle, Function1<? super Boolean, Unit> onCheckedChange, boolean checked, boolean enabled) {
        this.changed = changed;
        this.default_mask = default_mask;
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.onCheckedChange = onCheckedChange;
        this.checked = checked;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // checked and enabled are both booleans at the end of the list, so swapping them would
        // compile and pass each value into the other's place.
        AppComponentsKt.settingRow(Composer.updateChangedFlags(this.changed | 1), default_mask, (Composer) composer, modifier, title, subtitle, onCheckedChange, checked, enabled);
        return Unit.INSTANCE;
    }
}
