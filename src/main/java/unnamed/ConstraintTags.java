package unnamed;

/**
 * Log tag of WorkManager's network-request constraint controller.
 */
public final class ConstraintTags {
    public static final String TAG = androidx.work.Logger.tagWithPrefix("NetworkRequestConstraintController");
}
