/*
 * Declares an empty final class, ip4, that has no members.
 */
package unnamed;

public final class ip4 {
}
