/*
 * Holds a fragment manager's saved state in public fields and writes them to a Parcel. Reading is
 * done by the ParcelableFactory creator with tag 22, which must read the fields in exactly this
 * order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A fragment manager's saved state; written in the order ParcelableFactory tag 22 reads it. */
public final class ManagerState implements Parcelable {
    public static final Parcelable.Creator<ManagerState> CREATOR = new ParcelableFactory((byte) 22);

    public ArrayList<String> activeNames;
    public ArrayList<String> addedNames;
    public DetectionInput[] inputs;
    public int position;
    public String primaryName;
    public ArrayList<String> stateKeys = new ArrayList<>();
    public ArrayList<StackEntryState> states = new ArrayList<>();
    public ArrayList<NamedEntry> entries;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. Moving or adding a field here without the same
        // change in the reader shifts every later field.
        dest.writeStringList(activeNames);
        dest.writeStringList(addedNames);
        // writeTypedArray and writeTypedList write a null array or list as a -1 length. stateKeys
        // and states start empty, so they are never null unless reassigned.
        dest.writeTypedArray(inputs, flags);
        dest.writeInt(position);
        dest.writeString(primaryName);
        dest.writeStringList(stateKeys);
        dest.writeTypedList(states);
        dest.writeTypedList(entries);
    }
}
