/*
 * Reaches AppCompat's ResourceManagerInternal for drawables and tint color filters through a
 * lazily created single instance. The three-argument getDrawable uses the library's non-public
 * lookup by reflection and caches the Method once it is found.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.ResourceManagerInternal;
import java.lang.reflect.Method;

/** AppCompat's drawable manager: each call goes to the real ResourceManagerInternal. */
public final class DrawableManager {
    /**
     * Created on the first get() call and guarded by the class lock.
     */
    private static DrawableManager instance;
    /**
     * Looked up on the first flagged call, then reused by later calls.
     */
    private static Method knownDrawable;

    public final DrawableManager resourceManager = this;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DrawableManager get() {
        if (instance == null) {
            instance = new DrawableManager();
        }
        return instance;
    }

    public static PorterDuffColorFilter porterDuffFilter(int color, PorterDuff.Mode mode) {
        return ResourceManagerInternal.getPorterDuffColorFilter(color, mode);
    }

    public synchronized Drawable getDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    /** With failIfNotKnown, null for a drawable AppCompat has no tint for (the library's own, package-private, lookup). */
    public synchronized Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
        // Without the flag, the public lookup serves the request and reflection is never used.
        if (!failIfNotKnown) {
            return getDrawable(context, resId);
        }
        try {
            if (knownDrawable == null) {
                // getDeclaredMethod finds the non-public overload, and setAccessible lets it be
                // invoked from outside its package.
                knownDrawable = ResourceManagerInternal.class.getDeclaredMethod("getDrawable", Context.class, int.class, boolean.class);
                knownDrawable.setAccessible(true);
            }
            return (Drawable) knownDrawable.invoke(ResourceManagerInternal.get(), context, resId, true);
        } catch (ReflectiveOperationException e) {
            // A missing method, a refused access and any exception the library method throws all
            // surface here as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
