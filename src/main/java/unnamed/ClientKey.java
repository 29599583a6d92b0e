/*
 * Value key for a client: two keys are equal when uid, pid and package name all match, with the
 * package name compared null-safely. hashCode mixes the same three fields, so equal keys hash
 * alike in maps.
 */
package unnamed;

import java.util.Objects;

/** Identifies a connected client by package, uid and pid. */
public final class ClientKey {
    public final String packageName;
    public final int uid;
    public final int pid;

    public ClientKey(String packageName, int uid, int pid) {
        this.packageName = packageName;
        this.uid = uid;
        this.pid = pid;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ClientKey)) {
            return false;
        }
        ClientKey key = (ClientKey) other;
        return uid == key.uid && pid == key.pid && Objects.equals(packageName, key.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, uid, pid);
    }
}
