/*
 * Caches the first result of a wrapped Supplier and returns it on every later call, with the
 * result computed at most once across threads under a private lock.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class MemoizingSupplier2 implements Supplier {
   public static final SentinelSupplier UNINITIALIZED = new SentinelSupplier((byte)8);
   public Object value;
   public final Object lock = new Object();
   public volatile Supplier delegate;

   public MemoizingSupplier2(Supplier delegate) {
      this.delegate = delegate;
   }

   // Once computed, the delegate is replaced by the sentinel and the cached value is returned.
   @Override
   public final Object get() {
      Supplier current = this.delegate;
      SentinelSupplier sentinel = UNINITIALIZED;
      if (current != sentinel) {
         synchronized (this.lock) {
            if (this.delegate != sentinel) {
               // The value is stored before the volatile write of the sentinel, so any thread that
               // sees the sentinel also sees the value. If the delegate throws, the sentinel is
               // never set and the next call tries again.
               Object result = this.value = this.delegate.get();
               this.delegate = sentinel;
               return result;
            }
         }
      }

      return this.value;
   }

   @Override
   public final String toString() {
      Object current = this.delegate;
      return new StringBuilder("Suppliers.memoize(").append(current == UNINITIALIZED ? "<supplier that returned " + this.value + ">" : current)
            .append(")").toString();
   }
}
