package unnamed;

import java.util.List;

public final class ItemList implements Holder2 {
   public final List items;

   /**
    * Only items is kept; the other arguments go unused.
    */
   public ItemList(PublicationManifest template, ChapterSource2 source, CoroutineDispatcher2 dispatcher, List items) {
      this.items = items;
   }
}
