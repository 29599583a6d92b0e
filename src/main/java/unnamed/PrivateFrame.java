/*
 * Metadata frame with id PRIV that carries an owner string and a raw byte payload; equality and
 * hashing both cover the owner and the bytes.
 */
package unnamed;

import java.util.Arrays;

public final class PrivateFrame extends MetadataFrame {
    public final byte[] data;
    public final String owner;

    // The shrunk build lost this constructor; the frame cannot exist without it (media3's PrivateFrame).
    public PrivateFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && PrivateFrame.class == obj.getClass()) {
                PrivateFrame other = (PrivateFrame) obj;
                // Arrays.equals compares byte content, so two frames whose equal payloads sit in
                // different arrays are equal.
                return this.owner.equals(other.owner) && Arrays.equals(this.data, other.data);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adds the content hash of the bytes to the owner's hash seeded with 527 and 31, so frames
        // that are equal hash alike.
        return Arrays.hashCode(this.data) + ValueHelpers.combineStringHash(527, 31, this.owner);
    }

    @Override
    public final String toString() {
        return this.id + ": owner=" + this.owner;
    }

    /**
     * Same as the other constructor, with the arguments in the opposite order.
     */
    public PrivateFrame(byte[] data, String owner) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }
}
