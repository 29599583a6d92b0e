/*
 * Declares an empty final class, m43, that has no members.
 */
package unnamed;

public final class m43 {
}
