package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.Map;

/** CoordinatorLayout's statics for resolving a layout_behavior class name, which the real class keeps package-private. */
public final class BehaviorLookup {
    private BehaviorLookup() {}

    public static final String WIDGET_PACKAGE_NAME;

    static {
        Package pkg = CoordinatorLayout.class.getPackage();
        WIDGET_PACKAGE_NAME = pkg != null ? pkg.getName() : null;
    }

    /** Behavior constructors by class name, per thread. */
    public static final ThreadLocal<Map<String, Constructor<?>>> sConstructors = new ThreadLocal<>();

    public static final Class<?>[] CONSTRUCTOR_PARAMS = {Context.class, AttributeSet.class};
}
