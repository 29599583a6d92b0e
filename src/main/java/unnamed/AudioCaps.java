package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import com.google.common.collect.ImmutableList;
import java.util.List;

/** The audio capabilities of an output, handed on to media3's AudioCapabilities. */
public final class AudioCaps {
    public static final ImmutableList<AudioCapabilities> DEFAULT = ImmutableList.of(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES);

    private AudioCaps() {
    }

    /** media3 reads the HDMI plug state itself, so the sticky intent and the device list are not needed here. */
    public static AudioCapabilities fromIntent(Context context, Intent hdmiIntent, LoadControlConfig config, AudioDeviceInfo routedDevice, List devices) {
        return AudioCapabilities.getCapabilities(context, config.attributes, routedDevice);
    }
}
