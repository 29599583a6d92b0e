/*
 * Delivers a stored ActionValue to a receiver: invoke casts its argument to ActionReceiver and
 * calls accept with the action. Both kind branches do the same thing, so kind does not change the
 * result.
 */
package unnamed;

public final class ConsumerAction implements ActionCallback2 {
    public final byte kind;
    public final ActionValue action;

    public ConsumerAction(ActionValue action, byte kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // unnamed.ActionCallback2
    public final void invoke(Object obj) {
        ActionValue action = this.action;
        switch (this.kind) {
            case 0:
                ((ActionReceiver) obj).accept(action);
                break;
            default:
                ((ActionReceiver) obj).accept(action);
                break;
        }
    }
}
