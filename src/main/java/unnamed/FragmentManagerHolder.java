package unnamed;

/** The fragment manager as the fragment internals here refer to it (androidx FragmentManager). */
public class FragmentManagerHolder {
    /** Lifecycle callbacks registered on this manager. */
    public final java.util.ArrayList<Object> listeners = new java.util.ArrayList<>();

    public static boolean isLoggingEnabled(int level) {
        return androidx.fragment.app.FragmentManager.isLoggingEnabled(level);
    }
}
