package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The default ViewModel creation: the class's no-argument constructor.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** A new nav controller, as rememberNavController makes it. */
    public static AppNavController navBinding(android.content.Context context) {
        return new AppNavController(context);
    }

    public static ViewModel createDefault(Class modelClass) {
        try {
            return (ViewModel) modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
