/*
 * Singleton whose static initializer runs once when the class loads. It sets a lazy value built by
 * ByteIndexedFactory variant 18 and a default theme of Log2.TYPE_TWO.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

public final class AppDefaults {
    public static final AppDefaults Instance = new AppDefaults();
    public static final Lazy lazyHolder;
    public static final Log2 defaultTheme;

    static {
        // The simple name is resolved but not kept
        Reflection.getOrCreateKotlinClass(ComponentInfo.class).getSimpleName();
        // LazyKt.lazy with no mode is synchronized, so the factory runs on first read and the
        // result is cached.
        lazyHolder = LazyKt.lazy(new ByteIndexedFactory((byte) 18));
        defaultTheme = Log2.TYPE_TWO;
    }
}
