/*
 * Holds no state; EventRelay listeners receive it with each event's window index.
 */
package unnamed;

public final class EventInfo {
}
