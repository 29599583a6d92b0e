package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/** A view's saved state that carries only its superclass state. */
public class StoredState extends AbsSavedState {
    public static final Parcelable.Creator<StoredState> CREATOR = new ParcelableFactory((byte) 23);

    public StoredState(Parcelable superState) {
        super(superState);
    }

    public StoredState(Parcel in) {
        super(in, StoredState.class.getClassLoader());
    }
}
