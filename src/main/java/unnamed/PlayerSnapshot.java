/*
 * Declares no fields or methods; it carries nothing beyond its type.
 */
package unnamed;

public final class PlayerSnapshot {
}
