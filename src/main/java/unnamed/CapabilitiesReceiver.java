/*
 * Keeps the last known audio capabilities and forwards a change to its single listener only when
 * the new value differs. getDevices reads the current output devices from the AudioManager.
 * routedDevice and capabilities start out null.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import java.util.Arrays;
import java.util.List;

/** Follows the audio capabilities of the routed output device and tells its listener when they change. */
public final class CapabilitiesReceiver {
    public final Context context;
    public LoadControlConfig attributes;
    public AudioDeviceInfo routedDevice;
    public AudioCapabilities capabilities;
    private final AudioCapabilitiesReceiver.Listener listener;

    public CapabilitiesReceiver(Context context, LoadControlConfig attributes, AudioCapabilitiesReceiver.Listener listener) {
        this.context = context;
        this.attributes = attributes;
        this.listener = listener;
    }

    public List<AudioDeviceInfo> getDevices() {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return Arrays.asList(manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
    }

    public void onCapabilitiesChanged(AudioCapabilities newCapabilities) {
        // The first report always goes through, because nothing equals null. Repeats of an equal
        // value are dropped, and a null argument throws a NullPointerException.
        if (!newCapabilities.equals(capabilities)) {
            capabilities = newCapabilities;
            listener.onAudioCapabilitiesChanged(newCapabilities);
        }
    }
}
