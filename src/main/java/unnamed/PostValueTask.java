package unnamed;

/** Sets a ValueBase's pending value on the main thread. */
public final class PostValueTask implements Runnable {
    public final ValueBase owner;

    public PostValueTask(ValueBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.applyPending();
    }
}
