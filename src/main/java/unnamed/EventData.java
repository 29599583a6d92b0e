/*
 * Holds no state; EventRelay listeners receive it with each delivered event.
 */
package unnamed;

public final class EventData {
}
