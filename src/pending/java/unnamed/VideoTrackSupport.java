/*
 * Scores one video track of a group against selector parameters. The constructor derives every
 * field once from the track's Format, the renderer support bits and the parameters: limit checks,
 * preferred language and MIME positions, role matching, codec kind and a 0 to 2 eligibility level.
 * getSelectionEligibility exposes the level, isCompatibleForAdaptation tells whether two
 * candidates may be switched between, and compareCandidates orders two candidates field by field.
 */
package unnamed;

import androidx.media3.common.Format;
import com.google.common.collect.ImmutableList;
import java.util.Objects;

public final class VideoTrackSupport extends TrackCandidate {
    public final int bitrate;
    public final boolean dolbyProfileMatch;
    public final boolean formatSupported;
    public final boolean hasNoCodecFlags;
    public final boolean highFrameRate;
    public final boolean isHardware;
    public final boolean isHardwareOrSecure;
    public final boolean isSecure;
    public final int languageScore;
    public final String mimeType;
    public final int mimeRank;
    public final boolean overrideAllowed;
    public final int pixelCount;
    public final int preferredLanguageIndex;
    public final int roleIndex;
    public final int supportLevel;
    public final boolean withinMaxLimits;
    public final boolean withinMinLimits;
    public final SelectorParameters parameters;
    public final int formatScore;
    public final int decoderScore;
    public final int matchScore;

    public VideoTrackSupport(int groupIndex, TrackGroupInfo group, int trackIndex, SelectorParameters parameters, int formatSupport, String language, int secondarySupport, boolean enforceLimits) {
        super(groupIndex, group, trackIndex);
        this.parameters = parameters;
        // Adaptive support bits required for the highest support level
        int adaptiveMask = parameters.allowWiderAdaptiveSupport ? 24 : 16;
        // Always false, so compatibility below always requires equal MIME types.
        this.overrideAllowed = false;
        Format format = this.format;
        // Checks the maximums: each known value must not exceed its max, and -1 (unknown) passes.
        // With enforceLimits false this and the next field are both false; e.g. width 1920 against
        // maxWidth 1280 gives false.
        this.withinMinLimits = enforceLimits
                && (format.width == -1 || format.width <= parameters.maxWidth)
                && (format.height == -1 || format.height <= parameters.maxHeight)
                && (format.frameRate == -1.0f || format.frameRate <= parameters.maxFrameRate)
                && (format.bitrate == -1 || format.bitrate <= parameters.maxBitrate);
        // Mirrors the check above against the minimums, e.g. height 360 against minHeight 480
        // gives false.
        this.withinMaxLimits = enforceLimits
                && (format.width == -1 || format.width >= parameters.minWidth)
                && (format.height == -1 || format.height >= parameters.minHeight)
                && (format.frameRate == -1.0f || format.frameRate >= parameters.minFrameRate)
                && (format.bitrate == -1 || format.bitrate >= parameters.minBitrate);
        this.formatSupported = RendererSupport.isSupported(formatSupport, false);
        // Unknown frame rate counts as false; 24 fps gives true, 5 fps false.
        this.highFrameRate = format.frameRate != -1.0f && format.frameRate >= 10.0f;
        this.bitrate = format.bitrate;
        // 1920 by 1080 gives 2073600; either dimension unknown gives -1.
        this.pixelCount = (format.width == -1 || format.height == -1) ? -1 : format.width * format.height;
        ImmutableList preferredLanguages = parameters.preferredLanguages;
        int languageIndex = Integer.MAX_VALUE;
        int languageMatch = 0;
        // Takes the first preferred language with a positive score, so index 0 wins over later
        // ones; with no match the index stays Integer.MAX_VALUE and the score 0.
        for (int index = 0; index < preferredLanguages.size(); index++) {
            int score = SessionHost.languageMatchScore(format, (String) preferredLanguages.get(index), false);
            if (score > 0) {
                languageIndex = index;
                languageMatch = score;
                break;
            }
        }
        this.preferredLanguageIndex = languageIndex;
        this.languageScore = languageMatch;
        int roleFlags = format.roleFlags;
        int preferredRoleFlags = parameters.preferredRoleFlags;
        // An exact non-zero match outranks everything; otherwise shared bits are counted, e.g.
        // roleFlags 0b0110 with preferred 0b0011 gives bitCount(0b0010) = 1.
        this.matchScore = (roleFlags != 0 && roleFlags == preferredRoleFlags) ? Integer.MAX_VALUE : Integer.bitCount(roleFlags & preferredRoleFlags);
        this.hasNoCodecFlags = roleFlags == 0 || (roleFlags & 1) != 0;
        boolean languageUnknown = SessionHost.normalizeLanguage(language) == null;
        // A language that normalizes to null is passed with languageUnknown set.
        this.formatScore = SessionHost.languageMatchScore(format, language, languageUnknown);
        String mime = format.sampleMimeType;
        // Keeps only the 128 and 256 bits; when it is exactly 256, an alternative MIME type, if
        // found, replaces the sample type for the MIME ranking and comparison below.
        int codecSupport = formatSupport & 384;
        if (codecSupport == 256) {
            String alternative = CodecMimeResolver.alternativeMimeType(format);
            if (alternative != null) {
                mime = alternative;
            }
        }
        ImmutableList preferredMimeTypes = parameters.preferredMimeTypes;
        int mimeIndex = Integer.MAX_VALUE;
        // Position of the MIME type in the preferred list, stored in roleIndex; a null MIME type
        // or one not listed stays Integer.MAX_VALUE.
        for (int index = 0; index < preferredMimeTypes.size(); index++) {
            if (mime != null && mime.equals(preferredMimeTypes.get(index))) {
                mimeIndex = index;
                break;
            }
        }
        this.roleIndex = mimeIndex;
        this.decoderScore = SessionHost.secondaryPreferenceScore(format, parameters.secondaryPreferences);
        this.isHardwareOrSecure = codecSupport == 128 || codecSupport == 256;
        boolean hardware = codecSupport == 128;
        this.isHardware = hardware;
        this.isSecure = (formatSupport & 64) == 64;
        this.mimeType = mime;
        // Codec preference rank, higher is preferred
        int rank = 0;
        // A null MIME type, or one not listed below, ranks 0.
        if (mime != null) {
            switch (mime) {
                case "video/dolby-vision":
                    rank = 5;
                    break;
                case "video/av01":
                    rank = 4;
                    break;
                case "video/hevc":
                    rank = 3;
                    break;
                case "video/x-vnd.on2.vp9":
                    rank = 2;
                    break;
                case "video/avc":
                    rank = 1;
                    break;
                default:
                    rank = 0;
                    break;
            }
        }
        this.mimeRank = rank;
        androidx.media3.common.ColorInfo colorInfo = format.colorInfo;
        // Requires the 128 codec bit and a colour transfer of 6 or 7; missing colour info gives
        // false.
        this.dolbyProfileMatch = hardware && colorInfo != null && (colorInfo.colorTransfer == 7 || colorInfo.colorTransfer == 6);
        // 0 = not selectable, 1 = selectable, 2 = selectable and fully within limits
        int level = 0;
        // Level 1 needs role bit 16384 clear, renderer support (allowing
        // exceedRendererCapabilities), and either the max checks passing or
        // exceedVideoConstraints. Level 2 also needs plain support, both limit checks, a known
        // bitrate, neither bitrate-forcing flag, and an adaptive-mask bit, so an unknown bitrate
        // caps a track at 1.
        if ((format.roleFlags & 16384) == 0 && RendererSupport.isSupported(formatSupport, parameters.exceedRendererCapabilities) && (this.withinMinLimits || parameters.exceedVideoConstraints)) {
            level = (RendererSupport.isSupported(formatSupport, false) && this.withinMaxLimits && this.withinMinLimits && format.bitrate != -1 && !parameters.forceLowestBitrate && !parameters.forceHighestSupportedBitrate && (adaptiveMask & formatSupport) != 0) ? 2 : 1;
        }
        this.supportLevel = level;
    }

    @Override // unnamed.TrackCandidate
    public final int getSelectionEligibility() {
        return this.supportLevel;
    }

    @Override // unnamed.TrackCandidate
    public final boolean isCompatibleForAdaptation(TrackCandidate candidate) {
        VideoTrackSupport videoTrackSupport = (VideoTrackSupport) candidate;
        // Adaptation is allowed only between tracks with equal MIME type (null equals null) and
        // identical isHardwareOrSecure and isSecure flags.
        return (this.overrideAllowed || Objects.equals(this.mimeType, videoTrackSupport.mimeType)) && this.isHardwareOrSecure == videoTrackSupport.isHardwareOrSecure && this.isSecure == videoTrackSupport.isSecure;
    }

    public static int compareCandidates(VideoTrackSupport videoTrackSupport, VideoTrackSupport videoTrackSupport2) {
        // Fields are compared in fixed priority, ties falling through: support, language index and
        // score, role match, decoder score, role-flag test, format score, frame rate, both limit
        // checks, MIME index, then the codec kind flags. Indices go through IndexOrdering.DEFAULT
        // and booleans through compareFalseFirst.
        CompareChain chain = CompareChain.START.compareFalseFirst(videoTrackSupport.formatSupported, videoTrackSupport2.formatSupported);
        Integer valueOf = Integer.valueOf(videoTrackSupport.preferredLanguageIndex);
        IndexOrdering ordering = IndexOrdering.DEFAULT;
        return chain.compareWith(valueOf, Integer.valueOf(videoTrackSupport2.preferredLanguageIndex), ordering).compareInts(videoTrackSupport.languageScore, videoTrackSupport2.languageScore).compareInts(videoTrackSupport.matchScore, videoTrackSupport2.matchScore).compareWith(Integer.valueOf(videoTrackSupport.decoderScore), Integer.valueOf(videoTrackSupport2.decoderScore), ordering).compareFalseFirst(videoTrackSupport.hasNoCodecFlags, videoTrackSupport2.hasNoCodecFlags).compareInts(videoTrackSupport.formatScore, videoTrackSupport2.formatScore).compareFalseFirst(videoTrackSupport.highFrameRate, videoTrackSupport2.highFrameRate).compareFalseFirst(videoTrackSupport.withinMinLimits, videoTrackSupport2.withinMinLimits).compareFalseFirst(videoTrackSupport.withinMaxLimits, videoTrackSupport2.withinMaxLimits).compareWith(Integer.valueOf(videoTrackSupport.roleIndex), Integer.valueOf(videoTrackSupport2.roleIndex), ordering).compareFalseFirst(videoTrackSupport.isHardwareOrSecure, videoTrackSupport2.isHardwareOrSecure).compareFalseFirst(videoTrackSupport.isSecure, videoTrackSupport2.isSecure).result();
    }
}
