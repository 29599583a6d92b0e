/*
 * Declares an interface whose single method a receives an m43 value.
 */
package unnamed;

public interface e63 {
    void a(m43 session);
}
