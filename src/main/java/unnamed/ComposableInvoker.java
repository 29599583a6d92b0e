/*
 * Adapts ActionButton.Icon to a two-argument function: invoke takes a Composer and an Integer, and
 * passes the stored fields to Icon together with changed flags derived from length.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final ImageVector host;
    public final String name;
    public final Modifier block;
    public final long offset;
    public final int length;
    public final byte flags;

    public ComposableInvoker(ImageVector host,
                      String name,
                      Modifier block,
                      long offset,
                      int length,
                      int flags) {
        this.host = host;
        this.name = name;
        this.block = block;
        this.offset = offset;
        this.length = length;
        // Only the low eight bits of flags are kept, so 0x1FF is stored as -1.
        this.flags = (byte) flags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        var composer = (Composer) o1;
        ((Integer) o2).getClass();
        // The lowest bit is forced on before updateChangedFlags, so a length of 6 becomes 7 and 7
        // stays 7.
        int changed = Composer.updateChangedFlags(length | 1);
        ActionButton.Icon(host, name, block, offset, composer, changed, flags);

        return Unit.INSTANCE;
    }
}
