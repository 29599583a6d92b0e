package unnamed;

/** The fragment manager as the fragment internals here refer to it (androidx FragmentManager). */
public class FragmentManagerHolder {
    public static boolean isLoggingEnabled(int level) {
        return androidx.fragment.app.FragmentManager.isLoggingEnabled(level);
    }
}
