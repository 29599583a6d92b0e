/*
 * Copies the entries of another CreationExtras into this instance's own map, so later get calls
 * read from that copy and not from the source.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class EditablePreferences extends CreationExtras {
    public EditablePreferences(CreationExtras prefs) {
        prefs.getClass();
        this.getExtras$lifecycle_viewmodel_release().putAll(prefs.getExtras$lifecycle_viewmodel_release());
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T get(CreationExtras.Key<T> key) {
        // A key with no entry yields null, cast to the caller's type.
        return (T) this.getExtras$lifecycle_viewmodel_release().get(key);
    }

    /**
     * Starts from the empty extras, so the new instance holds no entries.
     */
    public EditablePreferences(int mask) {
        this(CreationExtras.Empty.INSTANCE);
    }
}
