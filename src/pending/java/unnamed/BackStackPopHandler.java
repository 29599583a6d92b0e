/*
 * Prepares and runs a back stack pop for a FragmentManagerHolder. It takes a record from the back
 * stack, flags that record's fragments as transitioning and runs executeOps into the caller's
 * records and isPops lists. Afterwards, if actions are pending and records were produced, it
 * gathers the fragments of every produced record.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class BackStackPopHandler implements PopListener {
  public final FragmentManagerHolder manager;

  public BackStackPopHandler(FragmentManagerHolder manager) {
    this.manager = manager;
  }

  @Override
  public final boolean onPop(ArrayList records, ArrayList isPops) {
    FragmentManagerHolder manager = this.manager;
    boolean result = false;
    ArrayList pending = manager.pendingActions;
    // Level 2 is android.util.Log.VERBOSE, matching the Log.v call.
    if (FragmentManagerHolder.isLoggingEnabled(2)) {
      Log.v("FragmentManager", "FragmentManager has the following pending actions inside of prepareBackStackState: " + manager.debugName);
    }
    // With an empty stack, nothing runs and onPop returns false.
    if (manager.backStack.isEmpty()) {
      Log.i("FragmentManager", "Ignoring call to start back stack pop because the back stack is empty.");
    } else {
      manager.topRecord = (FragmentTransactionHelper) StringFormat.lastOf(manager.backStack, 1);
      Iterator it = manager.topRecord.ops.iterator();
      while (it.hasNext()) {
        Fragment2 fragment = ((ObserverWithState) it.next()).owner;
        if (fragment != null) {
          // Set before executeOps, so the fragments are already flagged while the ops run.
          fragment.mTransitioning = true;
        }
      }
      result = manager.executeOps(records, isPops, -1, 0);
    }
    if (!pending.isEmpty() && records.size() > 0) {
      ((Boolean) isPops.get(records.size() - 1)).getClass();
      // The LinkedHashSet drops fragments shared by several records while keeping the order in
      // which they were first seen.
      Set linkedHashSet = new LinkedHashSet();
      Iterator it2 = records.iterator();
      while (it2.hasNext()) {
        FragmentTransactionHelper record = (FragmentTransactionHelper) it2.next();
        linkedHashSet.addAll(FragmentManagerHolder.collectFragments(record));
      }
      Iterator it3 = pending.iterator();
      while (it3.hasNext()) {
        Item item = (Item) it3.next();
        Iterator it4 = linkedHashSet.iterator();
        while (it4.hasNext()) {
          Fragment2 fragment = (Fragment2) it4.next();
          item.getClass();
        }
      }
    }
    return result;
  }
}
