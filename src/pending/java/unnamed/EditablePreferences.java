package unnamed;

public final class EditablePreferences extends PreferenceStore {
    /**
     * The entries are copied at construction, so later changes to the source map are not reflected
     * here.
     */
    public EditablePreferences(PreferenceStore prefs) {
        prefs.getClass();
        this.entries.putAll(prefs.entries);
    }

    @Override
    public final Object getValue(PreferenceKey key) {
        return this.entries.get(key);
    }

    /**
     * Starts from the empty defaults.
     */
    public EditablePreferences(int mask) {
        this(PreferenceDefaults.EMPTY);
    }
}
