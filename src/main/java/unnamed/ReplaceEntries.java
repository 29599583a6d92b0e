/*
 * Change record holding an Editor and two value and list pairs. accept routes the record to the
 * visitor, and restore reapplies both pairs through Editor.replaceEntries, old pair first,
 * skipping any pair whose value is null.
 */
package unnamed;

import java.util.ArrayList;

public final class ReplaceEntries extends Change {
   public final Editor owner;
   public final Object oldValue;
   public final ArrayList oldList;
   public final Object newValue;
   public final ArrayList newList;

   public ReplaceEntries(Editor owner, Object oldValue, ArrayList oldList, Object newValue, ArrayList newList) {
      this.owner = owner;
      this.oldValue = oldValue;
      this.oldList = oldList;
      this.newValue = newValue;
      this.newList = newList;
   }

   @Override
   public final void accept(Visitor v) {
      // Passing this record to removeListener is the whole of accept.
      v.removeListener(this);
   }

   @Override
   public final void restore(Visitor visitor) {
      Editor owner = this.owner;
      Object oldValue = this.oldValue;
      if (oldValue != null) {
         owner.replaceEntries(oldValue, oldList, null);
      }
      // The new pair is applied after the old one, so its replaceEntries call runs last.
      Object newValue = this.newValue;
      if (newValue != null) {
         owner.replaceEntries(newValue, newList, null);
      }
   }
}
