/*
 * Holds one shared log tag, built by the WorkManager Logger with its tag prefix.
 */
package unnamed;

public abstract class BroadcastTags {
    public static final String TAG = androidx.work.Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
}
