/*
 * Declares an empty final class, f14, that has no members.
 */
package unnamed;

public final class f14 {
}
