package unnamed;

import android.media.VolumeProvider;

/** The platform volume provider of a {@link VolumeProviderHolder} before API 30. */
public final class VolumeProviderLegacy extends VolumeProvider {
    public final VolumeProviderHolder holder;

    public VolumeProviderLegacy(VolumeProviderHolder holder, int volumeControl, int maxVolume, int currentVolume) {
        super(volumeControl, maxVolume, currentVolume);
        this.holder = holder;
    }
}
