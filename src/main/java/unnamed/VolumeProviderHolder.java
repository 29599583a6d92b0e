/*
 * Keeps volume settings and creates the platform VolumeProvider for them on the first request,
 * then returns that same instance. On SDK 30 and later the provider also receives the tag; earlier
 * versions get a legacy provider without it. Both kinds of provider also receive this holder.
 */
package unnamed;

import android.media.VolumeProvider;
import android.os.Build;
import android.os.Handler;

public final class VolumeProviderHolder {
    public final int volumeControl;
    public final int maxVolume;
    public int currentVolume;
    /**
     * Stays null until getVolumeProvider first runs.
     */
    public VolumeProvider volumeProvider;
    public final VolumeCallback callback;
    public final Handler handler;
    public final String tag;

    public VolumeProviderHolder(int volumeControl, int maxVolume, int currentVolume, String tag, Handler handler, VolumeCallback callback) {
        this.handler = handler;
        this.callback = callback;
        this.volumeControl = volumeControl;
        this.maxVolume = maxVolume;
        this.currentVolume = currentVolume;
        this.tag = tag;
    }

    public final VolumeProvider getVolumeProvider() {
        // The settings are read only when the provider is first created, because later calls
        // return the cached provider.
        if (this.volumeProvider == null) {
            if (Build.VERSION.SDK_INT >= 30) {
                int current = this.currentVolume;
                String tag = this.tag;
                int control = this.volumeControl;
                int max = this.maxVolume;

                this.volumeProvider = new VolumeProviderApi30(this, control, max, current, tag);
            } else {
                int max = this.maxVolume;
                int current = this.currentVolume;
                int control = this.volumeControl;

                this.volumeProvider = new VolumeProviderLegacy(this, control, max, current);
            }
        }
        return this.volumeProvider;
    }
}
