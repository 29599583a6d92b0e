/*
 * Keeps every argument of one sectionItem call in final fields and, each time it is invoked with a
 * composer, calls UiUtils.sectionItem again with those same values and that composer, then returns
 * Unit.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A restart block that reruns sectionItem with the arguments captured from the earlier call.
 */
public final class SectionContentLambda implements Function2 {
    /**
     * These fields follow sectionItem's parameters in call order; the constructor sets them once
     * and invoke only reads them.
     */
    public final Function0 onClick;
    public final Modifier modifier;
    public final ItemShape shape;
    public final float elevation;
    public final boolean isFavorite;
    public final ItemBorder border;
    public final long borderColor;
    public final long contentColor;
    public final long accentColor;
    public final Function2 icon;
    public final Function2 label;
    public final InteractionState extra;
    public final ItemContent content;
    /**
     * Change flags from the earlier call; invoke ORs in bit 1 before passing them on, so a stored
     * 6 becomes 7.
     */
    public final int $$changed;

    public SectionContentLambda(Function0 onClick, Modifier modifier, ItemShape shape, float elevation, boolean isFavorite, ItemBorder border, long borderColor, long contentColor, long accentColor, Function2 icon, Function2 label, InteractionState extra, ItemContent content, int changed) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.shape = shape;
        this.elevation = elevation;
        this.isFavorite = isFavorite;
        this.border = border;
        this.borderColor = borderColor;
        this.contentColor = contentColor;
        this.accentColor = accentColor;
        this.icon = icon;
        this.label = label;
        this.extra = extra;
        this.content = content;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer, or these casts throw
        // ClassCastException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The low bit forces the rerun, so the item is not skipped as unchanged.
        int changedFlags = Composer.updateChangedFlags($$changed | 1);
        // The composer comes from this call, because none is kept in the fields.
        UiUtils.sectionItem(onClick, this.modifier, shape, elevation, isFavorite, this.border, this.borderColor, contentColor, accentColor, icon, label, extra, content, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
