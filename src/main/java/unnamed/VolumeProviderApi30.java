package unnamed;

import android.media.VolumeProvider;

/** The platform volume provider of a {@link VolumeProviderHolder} on API 30+, which takes a control id. */
public final class VolumeProviderApi30 extends VolumeProvider {
    public final VolumeProviderHolder holder;

    public VolumeProviderApi30(VolumeProviderHolder holder, int volumeControl, int maxVolume, int currentVolume, String controlId) {
        super(volumeControl, maxVolume, currentVolume, controlId);
        this.holder = holder;
    }
}
