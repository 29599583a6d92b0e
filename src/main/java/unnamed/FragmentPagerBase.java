package unnamed;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

/** The pager adapter whose pages are fragments; the page count comes from getItemCount(). */
public abstract class FragmentPagerBase extends PagerAdapter {
    public abstract int getItemCount();

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof Fragment && ((Fragment) object).getView() == view;
    }
}
