/*
 * Broadcasts RecyclerView adapter change events to every registered observer. Each notify method
 * walks the inherited observer list from the last index to the first and forwards its arguments to
 * the matching AdapterDataObserver callback.
 */
package unnamed;

import android.database.Observable;
import androidx.recyclerview.widget.RecyclerView;

public final class DataObservable extends Observable {
   /**
    * The XOR with true is a plain negation, so this is true when at least one observer is
    * registered.
    */
   public final boolean hasObservers() {
      return this.mObservers.isEmpty() ^ true;
   }

   public final void notifyChanged() {
      // Walking downward means an observer that unregisters itself during its callback does not
      // shift the observers still waiting to be called.
      for(int i = this.mObservers.size() - 1; i >= 0; --i) {
         ((RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onChanged();
      }

   }

   /**
    * A move is reported as a range of one item.
    */
   public final void notifyItemMoved(int fromPosition, int toPosition) {
      for(int i = this.mObservers.size() - 1; i >= 0; --i) {
         ((RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onItemRangeMoved(fromPosition, toPosition, 1);
      }

   }

   /**
    * Every list element is cast to RecyclerView.AdapterDataObserver, so any other registered type
    * fails at the first notification.
    */
   public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
      for(int i = this.mObservers.size() - 1; i >= 0; --i) {
         ((RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onItemRangeChanged(positionStart, itemCount, payload);
      }

   }

   public final void notifyItemRangeInserted(int positionStart, int itemCount) {
      for(int i = this.mObservers.size() - 1; i >= 0; --i) {
         ((RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onItemRangeInserted(positionStart, itemCount);
      }

   }

   public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
      for(int i = this.mObservers.size() - 1; i >= 0; --i) {
         ((RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onItemRangeRemoved(positionStart, itemCount);
      }

   }

   public final void notifyStateRestorationPolicyChanged() {
      for(int i = this.mObservers.size() - 1; i >= 0; --i) {
         ((RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onStateRestorationPolicyChanged();
      }

   }
}
