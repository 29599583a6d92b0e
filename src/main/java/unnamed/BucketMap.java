/*
 * Writes a collection into a Parcel: its metadata as JSON text, then its links, then each named
 * list of sub-collections, which write themselves recursively through the same method.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** A collection: metadata (as JSON text), its links, and named sub-collections. */
public final class BucketMap implements Parcelable {
    public static final Parcelable.Creator<BucketMap> CREATOR = new ParcelableFactory2((byte) 4);

    public final Map<String, Object> metadata;
    public final List<?> links;
    public final Map<String, List<BucketMap>> subcollections;

    public BucketMap(Map<String, Object> metadata, List<?> links, Map<String, List<BucketMap>> subcollections) {
        this.metadata = metadata;
        this.links = links;
        this.subcollections = subcollections;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new JSONObject(metadata).toString());
        // Each count is written before its items so a reader knows how many to take. Links carry
        // no type tag, so every link must be a Parcelable whose class the reader already knows.
        dest.writeInt(links.size());
        for (Object link : links) {
            ((Parcelable) link).writeToParcel(dest, flags);
        }
        dest.writeInt(subcollections.size());
        for (Map.Entry<String, List<BucketMap>> entry : subcollections.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeInt(entry.getValue().size());
            for (BucketMap child : entry.getValue()) {
                child.writeToParcel(dest, flags);
            }
        }
    }
}
