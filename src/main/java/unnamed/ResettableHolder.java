/*
 * State holder whose reset clears its single pending request by setting it to null.
 */
package unnamed;

public final class ResettableHolder extends ResettableState {
    public TaggedFunction0 pendingRequest;

    @Override
    public final void reset() {
        this.pendingRequest = null;
    }
}
