/*
 * Single-method test on an arbitrary object, returning true or false.
 */
package unnamed;

public interface Predicate2 {
   boolean apply (Object value);
}
