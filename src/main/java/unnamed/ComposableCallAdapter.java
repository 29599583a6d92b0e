/*
 * Stores a full set of drawImage arguments and replays them as a two-argument function that
 * receives a Composer. invoke casts the first argument to Composer, requires the second to be
 * non-null, and passes every saved field, with adjusted flags, to ControlStates.drawImage. Each
 * call returns Unit.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableCallAdapter implements Function2 {
    public final Painter composer;
    public final String tag;
    public final Modifier modifier;
    public final LongComputation onClick;
    public final ContentScale colors;
    public final float elevation;
    public final ColorFilter shape;
    public final int flags;
    public final byte style;

    public ComposableCallAdapter(Painter composer, String tag, Modifier modifier,
                                 LongComputation onClick, ContentScale colors, float elevation,
                                 ColorFilter shape, int flags, int style) {
        this.composer = composer;
        this.tag = tag;
        this.modifier = modifier;
        this.onClick = onClick;
        this.colors = colors;
        this.elevation = elevation;
        this.shape = shape;
        this.flags = flags;
        this.style = (byte) style;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer currentComposer = (Composer) first;
        ((Integer) second).getClass();
        // Sets the low bit of the stored flags before updateChangedFlags; for example, stored
        // flags 6 become 7.
        int changedFlags = Composer.updateChangedFlags(this.flags | 1);
        ControlStates.drawImage(this.composer, this.tag, this.modifier, this.onClick, this.colors, this.elevation, this.shape, currentComposer, changedFlags, this.style);
        return Unit.INSTANCE;
    }
}
