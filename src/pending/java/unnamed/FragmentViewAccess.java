package unnamed;

import android.view.View;

public final class FragmentViewAccess extends FragmentHost {
   public final FragmentBase fragment;

   public FragmentViewAccess(FragmentBase fragment) {
      this.fragment = fragment;
   }

   @Override
   public final View findViewById(int id) {
      FragmentBase fragment = this.fragment;
      View view = fragment.mView;
      if (view != null) {
         return view.findViewById(id);
      }
      CoroutineGuard.error(HashUtil.concat("Fragment ", fragment, " does not have a view"));
      return null;
   }

   @Override
   public final boolean hasView() {
      return this.fragment.mView != null;
   }
}
