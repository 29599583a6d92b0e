/*
 * Wraps a media3 AudioAttributes and converts it on request to the platform's
 * android.media.AudioAttributes.
 */
package unnamed;

import androidx.media3.common.AudioAttributes;

/** Audio attributes, handed on to media3's AudioAttributes. */
public final class LoadControlConfig {
    public static final LoadControlConfig DEFAULT = new LoadControlConfig(AudioAttributes.DEFAULT);
    /**
     * i and DEFAULT are the same instance.
     */
    public static final LoadControlConfig i = DEFAULT;
    public final AudioAttributes attributes;

    public LoadControlConfig(AudioAttributes attributes) {
        this.attributes = attributes;
    }

    public android.media.AudioAttributes getPlatformAttributes() {
        // getAudioAttributesV21 builds the platform object from the media3 fields.
        return attributes.getAudioAttributesV21().audioAttributes;
    }
}
