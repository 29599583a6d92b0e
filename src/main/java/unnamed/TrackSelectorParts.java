/*
 * Holds plain data types that model a track selector's inputs: track groups per renderer, user
 * overrides, per-renderer selections and parameter sets, along with helpers for scoring
 * candidates. TrackSelectionParameters takes its values from a ParametersBuilder, and a builder
 * can copy an existing set back out for editing. A TrackSelectionFactory creates candidates for
 * each renderer and group. FormatSupport and BestCandidate read the low three bits of a renderer's
 * support flags, and ReversedComparator flips an ordering for ranking.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Ordering;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** media3's DefaultTrackSelector model, one level per class, under the names SessionHost uses. */
public final class TrackSelectorParts {
    /**
     * Private constructor: the class only groups the nested types.
     */
    private TrackSelectorParts() {
    }

    /** One track group: its type and formats (media3 TrackGroup). */
    public static final class Track {
        public final int type;
        public final int length;
        public final Format[] formats;

        /**
         * length is fixed from the formats array at construction, and the array is stored as
         * passed.
         */
        public Track(int type, Format... formats) {
            this.type = type;
            this.formats = formats;
            this.length = formats.length;
        }
    }

    /** The groups of one renderer (media3 TrackGroupArray). */
    public static final class TrackGroup {
        public final Track[] groups;
        public final int length;

        public TrackGroup(Track... groups) {
            this.groups = groups;
            this.length = groups.length;
        }

        public Track get(int index) {
            return groups[index];
        }

        /**
         * Matching is by identity, not equals, so an equal but distinct Track also yields -1.
         */
        public int indexOf(Track group) {
            for (int i = 0; i < length; i++) {
                if (groups[i] == group) {
                    return i;
                }
            }
            return -1;
        }
    }

    /** Groups by renderer, with each renderer's track type (media3 MappedTrackInfo). */
    public static final class TrackGroupArray {
        public final int[] rendererTypes;
        public final TrackGroup[] trackGroups;
        public final TrackGroup unassociatedGroups;
        public final int length;

        public TrackGroupArray(int[] rendererTypes, TrackGroup[] trackGroups, TrackGroup unassociatedGroups) {
            this.rendererTypes = rendererTypes;
            this.trackGroups = trackGroups;
            this.unassociatedGroups = unassociatedGroups;
            // length is the renderer count, taken from rendererTypes. get indexes trackGroups by
            // that same renderer index.
            this.length = rendererTypes.length;
        }

        public TrackGroup get(int rendererIndex) {
            return trackGroups[rendererIndex];
        }
    }

    /** A user override: tracks of one group (media3 TrackSelectionOverride). */
    public static final class TrackInfo {
        public final Track group;
        public final ImmutableList<Integer> trackIndices;

        public TrackInfo(Track group, List<Integer> trackIndices) {
            this.group = group;
            // The indices are copied into an ImmutableList, so later changes to the caller's list
            // don't reach the override. ImmutableList.copyOf throws on null elements.
            this.trackIndices = ImmutableList.copyOf(trackIndices);
        }
    }

    /** The tracks chosen for one renderer (ExoTrackSelection.Definition). */
    public static final class RendererConfig {
        public final Track group;
        public final int[] tracks;

        /**
         * tracks are indices into group.formats, and the array is stored as passed.
         */
        public RendererConfig(Track group, int... tracks) {
            this.group = group;
            this.tracks = tracks;
        }
    }

    /** Audio offload preferences. */
    public static final class RendererConfigFlags {
        /**
         * DEFAULT is mode 0 with neither requirement set.
         */
        public static final RendererConfigFlags DEFAULT = new RendererConfigFlags(0, false, false);
        public final int mode;
        public final boolean requireFullSupport;
        public final boolean gaplessRequired;

        public RendererConfigFlags(int mode, boolean requireFullSupport, boolean gaplessRequired) {
            this.mode = mode;
            this.requireFullSupport = requireFullSupport;
            this.gaplessRequired = gaplessRequired;
        }
    }

    /** The overrides every parameter set carries. */
    public static class BaseParameters {
        public final ImmutableMap<Track, TrackInfo> overrides;

        BaseParameters(Map<Track, TrackInfo> overrides) {
            // ImmutableMap.copyOf snapshots the map and throws on any null key or value.
            this.overrides = ImmutableMap.copyOf(overrides);
        }
    }

    public static final class TrackSelectionParameters extends BaseParameters {
        /**
         * DEFAULT comes from a fresh builder: no overrides, nothing disabled,
         * RendererConfigFlags.DEFAULT, and both booleans true.
         */
        public static final TrackSelectionParameters DEFAULT = new TrackSelectionParameters(new ParametersBuilder());
        public final SparseArray<Map<TrackGroup, RendererConfig>> rendererOverrides;
        public final SparseBooleanArray rendererDisabledFlags;
        public final ImmutableSet<Integer> disabledTrackTypes;
        public final RendererConfigFlags offloadFlags;
        public final boolean allowExceedingCapabilities;
        public final boolean constrainAudioChannelCount;

        public TrackSelectionParameters(ParametersBuilder builder) {
            super(builder.overrides);
            // The sparse arrays are cloned so later builder edits don't show through. The clone is
            // shallow, so the per-renderer maps are still shared with the builder.
            this.rendererOverrides = builder.rendererOverrides.clone();
            this.rendererDisabledFlags = builder.rendererDisabledFlags.clone();
            this.disabledTrackTypes = ImmutableSet.copyOf(builder.disabledTrackTypes);
            this.offloadFlags = builder.offloadFlags;
            this.allowExceedingCapabilities = builder.allowExceedingCapabilities;
            this.constrainAudioChannelCount = builder.constrainAudioChannelCount;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof TrackSelectionParameters)) {
                return false;
            }
            TrackSelectionParameters that = (TrackSelectionParameters) other;
            // RendererConfigFlags declares no equals, so offloadFlags match only when both sides
            // hold the same instance, such as DEFAULT on both.
            return overrides.equals(that.overrides) && rendererOverrides.contentEquals(that.rendererOverrides)
                    && rendererDisabledFlags.equals(that.rendererDisabledFlags) && disabledTrackTypes.equals(that.disabledTrackTypes)
                    && offloadFlags == that.offloadFlags && allowExceedingCapabilities == that.allowExceedingCapabilities
                    && constrainAudioChannelCount == that.constrainAudioChannelCount;
        }

        @Override
        public int hashCode() {
            // The two sparse arrays are left out of the hash. Every field that is hashed is also
            // compared in equals, so equal sets still hash alike.
            return Objects.hash(overrides, disabledTrackTypes, offloadFlags, allowExceedingCapabilities, constrainAudioChannelCount);
        }
    }

    public static final class ParametersBuilder {
        /**
         * These defaults match TrackSelectionParameters.DEFAULT. The fields are package-private so
         * the parameters constructor can read them directly.
         */
        Map<Track, TrackInfo> overrides = ImmutableMap.of();
        SparseArray<Map<TrackGroup, RendererConfig>> rendererOverrides = new SparseArray<>();
        SparseBooleanArray rendererDisabledFlags = new SparseBooleanArray();
        Set<Integer> disabledTrackTypes = ImmutableSet.of();
        RendererConfigFlags offloadFlags = RendererConfigFlags.DEFAULT;
        boolean allowExceedingCapabilities = true;
        boolean constrainAudioChannelCount = true;

        public ParametersBuilder() {
        }

        public ParametersBuilder(TrackSelectionParameters parameters) {
            copyFrom(parameters);
        }

        /** Takes the given set's values; a plain BaseParameters only brings its overrides. */
        public void copyFrom(BaseParameters parameters) {
            // overrides takes the same map instance. The sparse arrays are cloned, so editing the
            // builder leaves the source set unchanged.
            overrides = parameters.overrides;
            if (parameters instanceof TrackSelectionParameters) {
                TrackSelectionParameters full = (TrackSelectionParameters) parameters;
                rendererOverrides = full.rendererOverrides.clone();
                rendererDisabledFlags = full.rendererDisabledFlags.clone();
                disabledTrackTypes = full.disabledTrackTypes;
                offloadFlags = full.offloadFlags;
                allowExceedingCapabilities = full.allowExceedingCapabilities;
                constrainAudioChannelCount = full.constrainAudioChannelCount;
            }
        }
    }

    /** One track that may be selected, as a factory scores it for its renderer. */
    public abstract static class TrackCandidate {
        public final int rendererIndex;
        public final Track group;
        public final int trackIndex;
        public final Format format;

        protected TrackCandidate(int rendererIndex, Track group, int trackIndex) {
            this.rendererIndex = rendererIndex;
            this.group = group;
            this.trackIndex = trackIndex;
            // The format is looked up once here. If trackIndex is outside group.formats,
            // construction throws ArrayIndexOutOfBoundsException.
            this.format = group.formats[trackIndex];
        }

        /** 0: not selectable, 1: alone only, 2: may join an adaptive selection. */
        public abstract int eligibility();

        public abstract boolean isCompatibleWith(TrackCandidate other);
    }

    public interface TrackSelectionFactory {
        ImmutableList<? extends TrackCandidate> createCandidates(int rendererIndex, Track group, int[] support);
    }

    /** A track of an "other" renderer: default-flagged tracks first, then by support level. */
    public static final class BestCandidate {
        public final boolean preferred;
        public final int rank;

        public BestCandidate(Format format, int support) {
            // preferred is set when the format carries C.SELECTION_FLAG_DEFAULT. rank keeps only
            // the low three bits of support, the format support level, so higher flag bits don't
            // change it.
            this.preferred = (format.selectionFlags & C.SELECTION_FLAG_DEFAULT) != 0;
            this.rank = support & 7;
        }
    }

    public static final class FormatSupport {
        private FormatSupport() {
        }

        /** Handled, or exceeding the renderer's capabilities when that is allowed. */
        public static boolean isSupported(int support, boolean allowExceedingCapabilities) {
            // Take support 0x1C: masking gives 0x1C & 7 = 4, which is C.FORMAT_HANDLED, so it
            // passes. Level 3, C.FORMAT_EXCEEDS_CAPABILITIES, passes only when
            // allowExceedingCapabilities is true.
            int level = support & 7;
            return level == C.FORMAT_HANDLED || (allowExceedingCapabilities && level == C.FORMAT_EXCEEDS_CAPABILITIES);
        }
    }

    /** The order in which track candidates are ranked. */
    public abstract static class SelectionOrder extends Ordering<Object> {
    }

    public static final class ReversedComparator extends SelectionOrder {
        private final Comparator<Object> base;

        @SuppressWarnings("unchecked")
        public ReversedComparator(Comparator<?> base) {
            // The unchecked cast lets base be called with Object arguments. Passing types it can't
            // handle shows up as a ClassCastException inside base.
            this.base = (Comparator<Object>) base;
        }

        @Override
        public int compare(Object a, Object b) {
            // Swapping the arguments reverses the base order. If base ranks 1 before 2, this ranks
            // 2 before 1.
            return base.compare(b, a);
        }
    }

    /** The platform spatializer the selector consults; none is attached here. */
    public static final class SelectorHelper {
    }

    /** The selector's lock object. */
    public static final class EmptyMarker {
        /**
         * kind is only stored here.
         */
        public final byte kind;

        public EmptyMarker(byte kind) {
            this.kind = kind;
        }
    }
}
