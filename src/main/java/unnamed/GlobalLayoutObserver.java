package unnamed;

import android.view.ViewTreeObserver;

/** Layout listener a popup keeps on its anchor's view tree while shown. */
public interface GlobalLayoutObserver extends ViewTreeObserver.OnGlobalLayoutListener {
}
