/*
 * Makes a string-keyed property map travel in a Parcel by writing it as the text of one JSON
 * object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.Map;

/** A map of properties, parcelled as its JSON text. */
public final class ValueMap implements Parcelable {
    public static final Parcelable.Creator<ValueMap> CREATOR = new ParcelableFactory2((byte) 2);

    public final Map<String, Object> values;

    public ValueMap(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        // The map holds no file descriptors, so no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole map goes in as a single string; the flags are not read.
        dest.writeString(new JSONObject(values).toString());
    }
}
