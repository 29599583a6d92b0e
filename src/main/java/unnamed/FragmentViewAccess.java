/*
 * Adapts a Fragment2 to FragmentContainer by looking views up inside the fragment's mView and
 * reporting whether that view exists.
 */
package unnamed;

import android.view.View;
import androidx.fragment.app.FragmentContainer;

public final class FragmentViewAccess extends FragmentContainer {
   public final Fragment2 fragment;

   public FragmentViewAccess(Fragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final View onFindViewById(int id) {
      Fragment2 fragment = this.fragment;
      View view = fragment.mView;
      if (view != null) {
         return view.findViewById(id);
      }
      // With no view yet, an error naming the fragment goes to CoroutineGuard.error, and null is
      // returned if that call comes back normally.
      CoroutineGuard.error(MiscUtils.concatThreeStrings("Fragment ", fragment, " does not have a view"));
      return null;
   }

   @Override
   public final boolean onHasView() {
      return this.fragment.mView != null;
   }
}
