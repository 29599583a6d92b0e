package unnamed;

import androidx.media3.common.Format;

/** The other codec MIME type a format can also be decoded as (e.g. Dolby Vision as HEVC), or null. */
public final class CodecMimeResolver {
    private CodecMimeResolver() {
    }

    public static String alternativeMimeType(Format format) {
        return androidx.media3.exoplayer.mediacodec.MediaCodecUtil.getAlternativeCodecMimeType(format);
    }
}
