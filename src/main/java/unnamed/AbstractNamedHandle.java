/*
 * Base type for fragment strict-mode violations that passes the owning fragment and a message to
 * Violation.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public abstract class AbstractNamedHandle extends Violation {

   public AbstractNamedHandle(Fragment owner, String name) {
      super(owner, name);
   }
}
