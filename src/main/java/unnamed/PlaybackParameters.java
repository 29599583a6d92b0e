/*
 * Immutable pair of playback speed and pitch, each required to be greater than 0.
 * scaledSpeedMillis is speed times 1000, rounded. Equality and hashing use both floats exactly.
 * DEFAULT has speed 1 and pitch 1.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.common.util.Assertions;
import java.util.Locale;

public final class PlaybackParameters {
    public static final String FIELD_PITCH;
    public static final PlaybackParameters DEFAULT;
    public final float pitch;
    public final int scaledSpeedMillis;
    public static final String FIELD_SPEED;
    public final float speed;

    static {
        String ignored;
        DEFAULT = new PlaybackParameters(1f);
        ignored = Util.DEVICE_DEBUG_INFO;
        // Base-36 strings of 0 and 1, that is "0" and "1".
        FIELD_SPEED = Integer.toString(0, 36);
        FIELD_PITCH = Integer.toString(1, 36);
    }

    public PlaybackParameters(float speed) {
        this(speed, 1f);
    }

    public PlaybackParameters(float speed, float pitch) {
        super();
        boolean pitchPositive = true;
        // checkArgument throws IllegalArgumentException for a speed of 0 or below; NaN also fails
        // because every comparison with NaN is false.
        Assertions.checkArgument(speed > 0f);
        if(pitch > 0f) {
        }
        else {
            pitchPositive = false;
        }

        Assertions.checkArgument(pitchPositive);
        this.speed = speed;
        this.pitch = pitch;
        // For example, speed 1.5 gives 1500 and speed 0.3333 gives 333.
        this.scaledSpeedMillis = Math.round(speed * 1000f);
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(other == null || this.getClass() != other.getClass()) {
            return false;
        }

        PlaybackParameters playbackParameters = (PlaybackParameters) other;
        // Exact float comparison; because both values are positive and never NaN, == agrees with
        // the raw-bit hashing below.
        if(this.speed == playbackParameters.speed && this.pitch == playbackParameters.pitch) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Computes 31 * (527 + bits(speed)) + bits(pitch) with int overflow wrapping.
        return Float.floatToRawIntBits(this.pitch) + (Float.floatToRawIntBits(this.speed) + 527) * 0x1F;
    }

    @Override
    public String toString() {
        String ignored = Util.DEVICE_DEBUG_INFO;
        // Locale.US fixes the decimal point; speed 1.25 prints as "speed=1.25".
        return String.format(Locale.US, "PlaybackParameters(speed=%.2f, pitch=%.2f)", new Object[]{Float.valueOf(this.speed), Float.valueOf(this.pitch)});
    }
}
