/*
 * Callback that receives a property key and an associated value on each dispatch.
 */
package unnamed;

public interface PropertyListener {
   void dispatch(PropertyKey key, Object value);
}
