/*
 * Mutable holder for media track format fields, filled in by assignment before it is used
 * elsewhere. The no-argument constructor sets sentinel defaults. The int constructor leaves every
 * field at zero, false or null.
 */
package unnamed;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.DrmInitData;
import androidx.media3.decoder.CryptoInfo;
import com.google.common.collect.ImmutableList;
import java.util.List;

public final class MediaFormatBuilder {

    public int selectionFlags;

    public int width;

    public int height;

    public float frameRate;

    public int rotation;

    public int maxWidth;

    public int maxHeight;

    public float pixelWidthHeightRatio;

    public ColorInfo colorInfo;

    public int channelCount;

    public int sampleRate;

    public int pcmEncoding;

    public long subsampleOffsetUs;

    public List initDataList;

    public boolean forced;

    public DrmInitData drmInitData;

    public byte[] payload;

    public int bitrate;

    public int height2;

    public int width2;

    public int encoderDelay;

    public int encoderPadding;

    public boolean overrideDefault;

    public int roleFlags;

    public String language;

    public String channelLayout;

    public String label;

    public String description;

    public String sampleMimeType;

    public String id;

    public String codecs;

    public CryptoInfo cryptoInfo;

    public ImmutableList tags;

    public float scale;

    public int trackType;

    public int peakBitrate;

    public int maxInputSize;

    public int maxReorderSamples;

    public int depth;

    public int stereoMode;

    public int maxSubLayers;

    public int channelMask;

    public int accessibilityChannel;

    public int replacementBehavior;

    public int cryptoType;

    /**
     * Numeric fields without a known value start at -1.
     */
    public MediaFormatBuilder() {
        // tags starts as an empty ImmutableList, not null, so readers can iterate over it without
        // a null check.
        this.tags = ImmutableList.of();
        this.scale = -1.0f;
        this.bitrate = -1;
        this.peakBitrate = -1;
        this.maxInputSize = -1;
        this.maxReorderSamples = -1;
        // Long.MAX_VALUE is the starting value for the subsample offset, unlike the -1 used by the
        // other numeric fields.
        this.subsampleOffsetUs = Long.MAX_VALUE;
        this.width = -1;
        this.height = -1;
        this.width2 = -1;
        this.height2 = -1;
        this.depth = -1;
        this.frameRate = -1.0f;
        // A ratio of 1.0 means square pixels, so the default applies no stretching.
        this.pixelWidthHeightRatio = 1.0f;
        this.stereoMode = -1;
        this.maxSubLayers = -1;
        this.channelCount = -1;
        this.sampleRate = -1;
        this.pcmEncoding = -1;
        this.channelMask = -1;
        this.accessibilityChannel = -1;
        // replacementBehavior starts at 1, while cryptoType and trackType start at 0.
        this.replacementBehavior = 1;
        this.maxWidth = -1;
        this.maxHeight = -1;
        this.cryptoType = 0;
        this.trackType = 0;
    }

    // leaves every field at its Java default
    public MediaFormatBuilder(int unused) {
    }

}
