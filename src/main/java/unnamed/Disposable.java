/*
 * Runs one of two deactivation actions, chosen by mode, on a stored target; the constructor
 * ignores its StartedOwner argument.
 */
package unnamed;

public final class Disposable {
    public final byte mode;
    public final Object target;

    public Disposable(StartedOwner pathFeature, Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void execute() {
        byte b = this.mode;
        Object target = this.target;
        // Mode 0 turns off both the observer and the store of a Handle2; every other mode only
        // deactivates a ViewHolderBinder.
        switch (b) {
            case 0:
                Handle2 handleGroup = (Handle2) target;
                handleGroup.observer.setEnabled(false);
                handleGroup.store.setActive(false);
                return;

            default:
                ViewHolderBinder slot = (ViewHolderBinder) target;
                slot.setActive(false);
        }
    }
}
