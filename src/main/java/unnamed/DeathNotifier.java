package unnamed;

/** Kind 9: a browser client died, so its connection is dropped from the registry. */
public final class DeathNotifier implements Runnable {
    public final Object target;
    public final byte kind;

    public DeathNotifier(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        BinderDeathRecipient record = (BinderDeathRecipient) target;
        Object removed = record.owner.connections.remove(record.callback.binder());
        if (removed != null) {
            record.callback.binder().unlinkToDeath(record, 0);
        }
    }
}
