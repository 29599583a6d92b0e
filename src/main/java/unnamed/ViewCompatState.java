package unnamed;

import java.util.WeakHashMap;

/** ViewCompat's static view map, which compiled callers touch before posting to a view. */
public final class ViewCompatState {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewCompatState() {}
}
