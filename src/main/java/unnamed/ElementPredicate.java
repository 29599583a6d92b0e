/*
 * A two-mode predicate over jsoup nodes: mode 0 tests the node against a stored Class, and any
 * other mode records elements in a stored HashSet.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashSet;
import java.util.function.Predicate;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public final class ElementPredicate implements Predicate {
   public final byte switching_field;
   public final Serializable variable;

   public ElementPredicate(Serializable variable, byte switchingField) {
      this.switching_field = switchingField;
      this.variable = variable;
   }

   @Override
   public final boolean test(Object value) {
      byte mode = this.switching_field;
      Serializable target = this.variable;
      switch(mode) {
         case 0:
            return ((Class)target).isInstance((Node)value);
         default:
            // HashSet.add returns false for an element already present, so in this mode the
            // predicate passes each distinct element only the first time it is seen.
            return ((HashSet)target).add((Element)value);
      }
   }
}
