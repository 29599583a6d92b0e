package unnamed;

/** IResultReceiver.Stub's transaction code for send (package-private there). */
public final class ResultFlags {
    public static final int FLAG = android.os.IBinder.FIRST_CALL_TRANSACTION;

    private ResultFlags() {
    }
}
