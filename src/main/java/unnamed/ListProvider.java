/*
 * When invoked, wraps the stored jsoup Element in a one-element list. Both branches of the kind
 * switch build the same list, so kind does not change the result.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import org.jsoup.nodes.Element;
import kotlin.jvm.functions.Function0;

public final class ListProvider implements Function0 {
   public final byte kind;
   public final Element value;

   public ListProvider(Element element, byte kind) {
      this.kind = kind;
      this.value = element;
   }

   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return CollectionsKt.listOf(this.value);
         default:
            return CollectionsKt.listOf(this.value);
      }
   }
}
