/*
 * Iterates a HashStore by slot index and yields keys, entries or values depending on kind. It also
 * supports removing the element returned last. Both next() and remove() compare the store's
 * modCount with a snapshot taken at construction, and call Dispatch.fail instead of proceeding
 * when the two differ.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CollectionIterator implements Iterator {
   public final byte kind;  // 0 = keys, 1 = entries, 2 = values
   public final HashStore source;
   public final HashStore collection;
   public int expectedModCount;
   public int nextIndex;
   public int lastIndex;

   public CollectionIterator(HashStore store, byte kind) {
      this.kind = kind;
      this.source = store;
      this.collection = store;
      this.expectedModCount = store.modCount;
      // A nextIndex of -1 means exhausted, so an empty store makes hasNext() false at once.
      this.nextIndex = store.isEmpty() ? -1 : 0;
      this.lastIndex = -1;
   }

   public final boolean hasNext() {
      return this.nextIndex >= 0;
   }

   public final Object next() {
      HashStore store = this.collection;
      if (store.modCount == this.expectedModCount) {
         if (this.hasNext()) {
            int index = this.nextIndex;
            this.lastIndex = index;

            Object result;
            switch (this.kind) {
               case 0:
                  result = this.source.keys()[index];
                  break;
               case 1:
                  result = new StoreEntry(this.source, index);
                  break;
               default:
                  result = this.source.values()[index];
            }

            int next = this.nextIndex + 1;
            // With size 3, returning index 2 gives next = 3, which is not below size, so nextIndex
            // becomes -1.
            this.nextIndex = next >= store.size ? -1 : next;
            return result;
         } else {
            throw new NoSuchElementException();
         }
      } else {
         Dispatch.fail();
         return null;
      }
   }

   public final void remove() {
      HashStore store = this.collection;
      if (store.modCount == this.expectedModCount) {
         String message = "no calls to next() since the last call to remove()";
         Checks.check(message, this.lastIndex >= 0);
         // The snapshot is advanced before the store removes the key, because both methods require
         // it to equal store.modCount afterwards.
         this.expectedModCount = this.expectedModCount + 32;
         int index = this.lastIndex;
         Object removed = HashStore.removed;
         store.remove(store.keys()[index]);
         // If the removed element was the last one, nextIndex goes from -1 to -2, which still
         // leaves hasNext() false.
         this.nextIndex--;
         this.lastIndex = -1;
      } else {
         Dispatch.fail();
      }
   }
}
