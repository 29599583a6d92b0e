package unnamed;

/** A remote user of a media session, identified by package name, pid and uid. */
public class MediaSessionUser {
    public final String packageName;
    public final int pid;
    public final int uid;

    public MediaSessionUser(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }
}
