/*
 * Two shared values, each built on first access by a SerializerProvider2 and then reused.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyConstants {

    public static final Lazy firstLazy = LazyKt.lazy(new SerializerProvider2((byte) 19));
    public static final Lazy secondLazy = LazyKt.lazy(new SerializerProvider2((byte) 20));
}
