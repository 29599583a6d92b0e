package unnamed;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelStoreOwner;

/** The owner's SavedStateHandlesVM, as SavedStateHandlesProvider's lazy view model reads it. */
public final class SavedStateHandlesVMs {
    public static Object of(ViewModelStoreOwner owner) {
        return SavedStateHandleSupport.getSavedStateHandlesVM(owner);
    }
}
