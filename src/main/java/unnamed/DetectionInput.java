/*
 * Holds a back-stack transaction in final fields and moves it through a Parcel; the Parcel
 * constructor must read in exactly the order writeToParcel writes, because the values carry no
 * names.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A saved back-stack transaction: its ops, the fragments they name, its name and index. */
public final class DetectionInput implements Parcelable {
    /**
     * Android rebuilds instances through this static CREATOR; here it is a ParcelableFactory built
     * with kind 11.
     */
    public static final Parcelable.Creator<DetectionInput> CREATOR = new ParcelableFactory((byte) 11);

    public final int[] ops;
    public final ArrayList<String> fragmentWhos;
    public final int transition;
    public final String name;
    public final int index;
    public final boolean reorderingAllowed;

    public DetectionInput(int[] ops, ArrayList<String> fragmentWhos, int transition, String name, int index, boolean reorderingAllowed) {
        this.ops = ops;
        this.fragmentWhos = fragmentWhos;
        this.transition = transition;
        this.name = name;
        this.index = index;
        this.reorderingAllowed = reorderingAllowed;
    }

    public DetectionInput(Parcel in) {
        ops = in.createIntArray();
        fragmentWhos = in.createStringArrayList();
        transition = in.readInt();
        name = in.readString();
        index = in.readInt();
        // The flag travels as an int: true writes 1, false writes 0, and any nonzero value reads
        // back as true.
        reorderingAllowed = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(ops);
        dest.writeStringList(fragmentWhos);
        dest.writeInt(transition);
        dest.writeString(name);
        dest.writeInt(index);
        dest.writeInt(reorderingAllowed ? 1 : 0);
    }
}
