/*
 * Static forwards to media3's Util: a shared empty byte array, an AudioTrack channel config for a
 * channel count, and rounded-up integer division.
 */
package unnamed;

import androidx.media3.common.util.Util;

/** Media helpers, handed on to media3's Util. */
public final class MediaUtil {
    public static final byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;

    private MediaUtil() {
    }

    public static int getChannelMask(int channelCount) {
        return Util.getAudioTrackChannelConfig(channelCount);
    }

    /**
     * For example, 7 and 2 give 4.
     */
    public static int ceilDivide(int numerator, int denominator) {
        return Util.ceilDivide(numerator, denominator);
    }
}
