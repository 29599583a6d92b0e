/*
 * Wraps a single Uri, which may be null, as a Parcelable value whose equality and hash follow that
 * Uri.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** Holds one Uri; only the Uri is parcelled. */
public final class UriHolder implements Parcelable {
    /**
     * ParcelableFactory2 of kind 8 rebuilds holders and must read the Uri back as writeToParcel
     * writes it.
     */
    public static final Parcelable.Creator<UriHolder> CREATOR = new ParcelableFactory2((byte) 8);

    public final Uri uri;

    public UriHolder(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the Uri's class name before its data.
        dest.writeParcelable(uri, flags);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UriHolder && java.util.Objects.equals(uri, ((UriHolder) o).uri);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(uri);
    }
}
