/*
 * Holds one shared logging tag, built with the work library's prefixing helper.
 */
package unnamed;

public abstract class ConstraintTrackerLogTag {
    public static final String TAG = androidx.work.Logger.tagWithPrefix("ConstraintTracker");
}
