/*
 * Turns a platform remote-user description into the app's media session user record by copying its
 * package name, process id and user id. A static helper reads only the package name.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class RemoteUserRecord extends MediaSessionUser {
    public RemoteUserRecord(MediaSessionManager.RemoteUserInfo info) {
        super(info.getPackageName(), info.getPid(), info.getUid());
    }

    public static String packageNameOf(MediaSessionManager.RemoteUserInfo info) {
        return info.getPackageName();
    }

    public RemoteUserRecord(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
    }
}
