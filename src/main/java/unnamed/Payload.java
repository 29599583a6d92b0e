package unnamed;

import android.os.Parcelable;

/** A parcelable value a PayloadWrapper carries. */
public interface Payload extends Parcelable {
}
