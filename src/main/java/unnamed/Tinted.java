package unnamed;

import android.os.Parcelable;

/** A decoration style, kept in a parcel; its tint is given by Countable.size(). */
public interface Tinted extends Parcelable {
}
