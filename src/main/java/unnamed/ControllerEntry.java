package unnamed;

import android.os.Bundle;

/** A connected browser client: its package, process, user id and the hints it connected with. */
public final class ControllerEntry {
    public final String packageName;
    public final int pid;
    public final int uid;
    public final Bundle rootHints;

    public ControllerEntry(String packageName, int pid, int uid, Bundle rootHints) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
        this.rootHints = rootHints;
    }
}
