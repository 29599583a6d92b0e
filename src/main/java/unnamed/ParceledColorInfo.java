package unnamed;

import android.os.Parcel;
import androidx.media3.common.ColorInfo;

/** A video colour description read from a parcel the way ExoPlayer's Parcelable ColorInfo wrote it, as media3's ColorInfo. */
public final class ParceledColorInfo {
    public final ColorInfo info;

    public ParceledColorInfo(Parcel in) {
        ColorInfo.Builder builder = new ColorInfo.Builder().setColorSpace(in.readInt()).setColorRange(in.readInt()).setColorTransfer(in.readInt());
        boolean hasHdrStaticInfo = in.readInt() != 0;
        info = builder.setHdrStaticInfo(hasHdrStaticInfo ? in.createByteArray() : null).build();
    }
}
