/*
 * Single-method interface for a type that hands out a Delegate.
 */
package unnamed;

public interface DelegateProvider {
   Delegate getDelegate();
}
