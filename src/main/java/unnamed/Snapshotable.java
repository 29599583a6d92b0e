/*
 * Declares a single method, snapshot, which returns an Event.
 */
package unnamed;

public interface Snapshotable {
    Event snapshot();
}
