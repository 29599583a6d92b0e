/*
 * A single static AtomicBoolean flag that starts false and is shared by all callers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FlagHolder2 {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);

}
