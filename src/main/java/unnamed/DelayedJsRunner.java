package unnamed;

import kotlin.jvm.functions.Function0;

/** Runs a page's deferred action once the web view reports its visual state. */
public final class DelayedJsRunner implements Runnable {
    public final Function0<?> action;
    public final byte kind;

    public DelayedJsRunner(Function0<?> action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        action.invoke();
    }
}
