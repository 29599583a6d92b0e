/*
 * Holder2 implementation that stores the supplied list of items.
 */
package unnamed;

import java.util.List;

public final class ItemList implements Holder2 {
   public final List items;

   public ItemList(String id, String title, String url, List items) {
      this.items = items;
   }
}
