/*
 * Holds three values that ByteIndexedFactory builds lazily on first access, each with its own kind
 * byte, plus a ChapterCursor whose four fields are null.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyDefaults {
    public static final Lazy lazyTypography = LazyKt.lazy(new ByteIndexedFactory((byte) 12));
    public static final Lazy lazyColors = LazyKt.lazy(new ByteIndexedFactory((byte) 10));
    public static final Lazy lazyShapes = LazyKt.lazy(new ByteIndexedFactory((byte) 11));
    public static final ChapterCursor emptyBorders = new ChapterCursor(null, null, null, null);
}
