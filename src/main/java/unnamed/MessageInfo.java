/*
 * Carries a resource's encryption details and writes them to a Parcel. Reading them back goes
 * through CREATOR, a ParcelableFactory2 given the byte 1, which must read the fields in the order
 * writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Encryption info of a resource: algorithm, compression, original length, profile, scheme. */
public final class MessageInfo implements Parcelable {
    public static final Parcelable.Creator<MessageInfo> CREATOR = new ParcelableFactory2((byte) 1);

    public final String algorithm;
    public final String compression;
    public final Integer originalLength;
    public final String profile;
    public final String scheme;

    public MessageInfo(String algorithm, String compression, Integer originalLength, String profile, String scheme) {
        this.algorithm = algorithm;
        this.compression = compression;
        this.originalLength = originalLength;
        this.profile = profile;
        this.scheme = scheme;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(algorithm);
        dest.writeString(compression);
        // originalLength may be null, so a presence flag comes first: 0 alone when it is absent,
        // or 1 followed by the value, so 512 writes 1 and then 512.
        if (originalLength == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // Unboxes the Integer; this is reached only when it is non-null.
            dest.writeInt(originalLength);
        }
        // profile and scheme follow the length, so a reader must consume the flag, and the value
        // when present, before reading them.
        dest.writeString(profile);
        dest.writeString(scheme);
    }
}
