/*
 * A restart lambda that stores the arguments of one ControllerListener.content call and, when
 * invoked with a composer, replays that call with them unchanged, except for the adjusted changed
 * flags.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleContent implements Function2 {
    public final ControllerListener this$0;
    public final boolean TagHierarchy;
    public final EventBus $itemID;
    public final Modifier $headerLabel;
    public final TextStyle $options;
    public final PainterFactory $filter;
    public final float $onSearchExecuted;
    public final float $onSelected;
    public final int $$changed;
    public final short $$default;

    public ToggleContent(ControllerListener controllerListener, boolean z, EventBus eventBus, Modifier modifier2, TextStyle textStyle, PainterFactory painterFactory, float f, float f2, int i, int i2) {
        this.this$0 = controllerListener;
        this.TagHierarchy = z;
        this.$itemID = eventBus;
        this.$headerLabel = modifier2;
        this.$options = textStyle;
        this.$filter = painterFactory;
        this.$onSearchExecuted = f;
        this.$onSelected = f2;
        this.$$changed = i;
        // Narrowed to short here, so only the low 16 bits of the passed value are kept and later
        // handed to content.
        this.$$default = (short) i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // ORs in 1 so bit 0 is always set, e.g. stored 4 becomes 5, before
        // Composer.updateChangedFlags converts the flags for this new invocation.
        int updateChangedFlags = Composer.updateChangedFlags(this.$$changed | 1);
        // Arguments are passed back in their constructor order, with the composer and updated
        // flags inserted before the defaults mask.
        this.this$0.content(this.TagHierarchy, this.$itemID, this.$headerLabel, this.$options, this.$filter, this.$onSearchExecuted, this.$onSelected, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
