package unnamed;

/** A task posted to a handler; kind 4 runs the host's target on the handler's thread. */
public final class PostTask implements Runnable {
    public final Object target;
    public final byte kind;

    public PostTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Runnable) target).run();
    }
}
