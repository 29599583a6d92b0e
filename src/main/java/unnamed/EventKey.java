/*
 * Holds no state; EventRelay listeners receive it as the period id.
 */
package unnamed;

public final class EventKey {
}
