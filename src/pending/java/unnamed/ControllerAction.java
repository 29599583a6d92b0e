/*
 * Runnable whose kind selects one operation on the host Controller for a single Target. Kind 0 may
 * clear the controller's pending flag. Every other kind either sets an entry on the host's adapter
 * for the target or resets it, and always passes Integer.MIN_VALUE as the second argument.
 */
package unnamed;

public final class ControllerAction implements Runnable {
    public final byte kind;
    public final Controller host;
    public final Target key;

    public ControllerAction(Controller host, Target key, byte kind) {
        this.kind = kind;
        this.host = host;
        this.key = key;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                Controller owner = this.host;
                Target target = this.key;
                // Nothing happens when the controller is already ready. Otherwise pending is
                // cleared only if it was set, the target is not blocked, and the controller can
                // handle the target.
                if (owner.isReady()) {
                    return;
                }

                if (owner.pending) {
                    if (Controller.isBlocked(target)) {
                        return;
                    }

                    if (owner.canHandle(target)) {
                        owner.pending = false;
                    }
                }

                // getClass() is called only to throw NullPointerException when listener is null.
                owner.listener.getClass();
                return;
            case 1:
                Controller host = this.host;
                Target key = this.key;
                host.adapter.set(key, Integer.MIN_VALUE, 7, Wrappers.wrap(new Precondition((byte) 0)));
                return;
            case 2:
                host = this.host;
                key = this.key;
                // Each set call pairs a number with a wrapped check object; for example, kind 2
                // passes 12 with Precondition kind 1.
                host.adapter.set(key, Integer.MIN_VALUE, 12, Wrappers.wrap(new Precondition((byte) 1)));
                return;
            case 3:
                host = this.host;
                key = this.key;
                host.adapter.set(key, Integer.MIN_VALUE, 11, Wrappers.wrap(new ErrorCheckAction((byte) 29)));
                return;
            case 4:
                host = this.host;
                key = this.key;
                host.adapter.set(key, Integer.MIN_VALUE, 3, Wrappers.wrap(new Precondition((byte) 3)));
                return;
            case 5:
                host = this.host;
                key = this.key;
                // Kinds 5 and 8 make the same call, and kinds 6 and 7 both reset.
                host.adapter.set(key, Integer.MIN_VALUE, 1, Wrappers.wrap(new ErrorCheckAction((byte) 28)));
                return;
            case 6:
                host = this.host;
                key = this.key;
                host.adapter.reset(key, Integer.MIN_VALUE);
                return;
            case 7:
                host = this.host;
                key = this.key;
                host.adapter.reset(key, Integer.MIN_VALUE);
                return;
            case 8:
                host = this.host;
                key = this.key;
                host.adapter.set(key, Integer.MIN_VALUE, 1, Wrappers.wrap(new ErrorCheckAction((byte) 28)));
                return;
            default:
                host = this.host;
                key = this.key;
                host.adapter.set(key, Integer.MIN_VALUE, 9, Wrappers.wrap(new Precondition((byte) 2)));
        }
    }
}
