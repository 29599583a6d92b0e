/*
 * Bundles a controller, its session state holder and a connection record as one value; all three
 * fields are final and set only in the constructor.
 */
package unnamed;

public final class ComponentTriple {
    public final ControllerInfo controller;
    public final SessionStateHolder sessionState;
    public final ConnectionRecord connectionRecord;

    public ComponentTriple(final ControllerInfo controller, final SessionStateHolder sessionState, final ConnectionRecord connectionRecord) {
        this.controller = controller;
        this.sessionState = sessionState;
        this.connectionRecord = connectionRecord;
    }
}
