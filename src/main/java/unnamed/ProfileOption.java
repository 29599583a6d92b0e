package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A primary access mode that alone suffices to consume a publication; parcelled by name. */
public enum ProfileOption implements Parcelable {
    AUDITORY("auditory"), TACTILE("tactile"), TEXTUAL("textual"), VISUAL("visual");

    public static final Parcelable.Creator<ProfileOption> CREATOR = new ParcelableFactory((byte) 7);

    public final String value;

    ProfileOption(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
