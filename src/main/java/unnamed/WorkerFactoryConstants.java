/*
 * Holds the WorkManager log tag for worker-factory messages, prefixed by Logger.tagWithPrefix.
 */
package unnamed;

public abstract class WorkerFactoryConstants {
    public static final String TAG = androidx.work.Logger.tagWithPrefix("WorkerFactory");
}
