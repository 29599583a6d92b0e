/*
 * Keeps track-selection parameters for a player and provides static helpers that choose which
 * tracks each renderer plays. setParameters stages a change in pendingParameters. updateParameters
 * makes that change current and, when it differs, posts it to the player's handler. The helpers
 * fill or clear one RendererConfig slot per renderer index. They draw on explicit overrides,
 * disabled renderers and track types, and best-track or best-group picks scored by support flags,
 * language matches and a caller's comparator.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import androidx.media3.common.Format;
import unnamed.TrackSelectorParts.TrackGroup;
import unnamed.TrackSelectorParts.TrackSelectionParameters;
import unnamed.TrackSelectorParts.TrackGroupArray;
import unnamed.TrackSelectorParts.Track;
import unnamed.TrackSelectorParts.*;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.ImmutableList;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import top.almedor.plothaven.PlotHavenApp;

public final class SessionHost {
    public static final SelectionOrder DEFAULT_SELECTION_ORDER;

    static {
        // The default order is SortComparator variant 5 wrapped in a ReversedComparator, so its
        // ranking is the reverse of that base order.
        SortComparator baseOrder = new SortComparator((byte) 5);
        DEFAULT_SELECTION_ORDER = new ReversedComparator(baseOrder);
    }

    public EmojiHost player;
    public SessionInfo bandwidthMeter;
    public volatile Thread playbackThread;
    public SelectorHelper selectorHelper;
    public Boolean tunnelingEnabled;
    public final Context context;
    public final EmptyMarker lock;
    /**
     * currentParameters is only replaced by updateParameters; pendingParameters holds what
     * setParameters has staged.
     */
    public TrackSelectionParameters currentParameters;
    public TrackSelectionParameters pendingParameters;
    public LoadControlConfig bandwidthEstimate;

    public SessionHost(PlotHavenApp app) {
        EmptyMarker lock = new EmptyMarker((byte) 7);
        TrackSelectionParameters parameters = TrackSelectionParameters.DEFAULT;
        this.context = app.getApplicationContext();
        this.lock = lock;
        if (parameters == null) {
            parameters.getClass();
            ParametersBuilder builder = new ParametersBuilder(parameters);
            builder.copyFrom(parameters);
            parameters = new TrackSelectionParameters(builder);
        }

        // Both fields start as the same DEFAULT parameters object, and the default load config is
        // applied too.
        this.pendingParameters = parameters;
        this.currentParameters = parameters;
        this.bandwidthEstimate = LoadControlConfig.DEFAULT;
    }

    /**
     * For each renderer whose override map has an entry keyed by that renderer's track groups, a
     * null value clears the config slot and the loop goes on. A non-null value calls
     * Precondition.fail and returns at once, leaving later renderers unchecked. Renderers with no
     * map, or no such key, keep their config.
     */
    public static void clearRendererOverrides(TrackGroupArray groupArray, TrackSelectionParameters parameters, RendererConfig[] configs) {
        int length = groupArray.length;

        for (int rendererIndex = 0; rendererIndex < length; ++rendererIndex) {
            TrackGroup groups = groupArray.get(rendererIndex);
            Map overrides = (Map) parameters.rendererOverrides.get(rendererIndex);
            if (overrides != null && overrides.containsKey(groups)) {
                boolean hasOverride = false;
                Map currentOverrides = (Map) parameters.rendererOverrides.get(rendererIndex);
                if (currentOverrides != null && currentOverrides.get(groups) != null) {
                    hasOverride = true;
                }

                if (!hasOverride) {
                    configs[rendererIndex] = null;
                    continue;
                }

                Precondition.fail();
                return;
            }
        }

    }

    /**
     * A renderer's slot is nulled if its own disabled flag is set or its renderer type is in
     * disabledTrackTypes. For example, with type 1 disabled, every renderer of type 1 loses its
     * config.
     */
    public static void clearDisabledTracks(TrackGroupArray groupArray, TrackSelectionParameters parameters, RendererConfig[] configs) {
        for (int rendererIndex = 0; rendererIndex < groupArray.length; ++rendererIndex) {
            int trackType = groupArray.rendererTypes[rendererIndex];
            if (parameters.rendererDisabledFlags.get(rendererIndex) || parameters.disabledTrackTypes.contains(trackType)) {
                configs[rendererIndex] = null;
            }
        }

    }

    /**
     * First gathers at most one override per track type from every renderer's groups and from the
     * unassociated groups. It then applies each type's override to the renderers of that type. A
     * slot gets a config only if the override selects some tracks and its group belongs to that
     * renderer. Otherwise the slot is nulled, and renderers whose type has no override are left
     * unchanged.
     */
    public static void buildOverridesFromMap(TrackGroupArray groupArray, TrackSelectionParameters parameters, RendererConfig[] configs) {
        int length = groupArray.length;
        TrackGroup[] trackGroups = groupArray.trackGroups;
        HashMap bestByType = new HashMap();

        for (int rendererIndex = 0; rendererIndex < length; ++rendererIndex) {
            collectBestTrackGroups(trackGroups[rendererIndex], parameters, bestByType);
        }

        collectBestTrackGroups(groupArray.unassociatedGroups, parameters, bestByType);

        for (int rendererIndex = 0; rendererIndex < length; ++rendererIndex) {
            TrackInfo info = (TrackInfo) bestByType.get(groupArray.rendererTypes[rendererIndex]);
            if (info != null) {
                Track group = info.group;
                AbstractCollection trackIndices = info.trackIndices;
                if (!trackIndices.isEmpty() && trackGroups[rendererIndex].indexOf(group) != -1) {
                    configs[rendererIndex] = new RendererConfig(group, Assertions2.toIntArray(trackIndices));
                } else {
                    configs[rendererIndex] = null;
                }
            }
        }

    }

    /**
     * Keeps the first override seen for each type, but a later one replaces it when the kept one
     * selects no tracks and the later one does. Example: for type 2, [] then [0, 2] gives [0, 2];
     * a further [1] is ignored.
     */
    public static void collectBestTrackGroups(TrackGroup groups, BaseParameters parameters, HashMap bestByType) {
        for (int groupIndex = 0; groupIndex < groups.length; ++groupIndex) {
            Track group = groups.get(groupIndex);
            TrackInfo info = (TrackInfo) parameters.overrides.get(group);
            if (info != null) {
                int type = info.group.type;
                TrackInfo existing = (TrackInfo) bestByType.get(type);
                // Prefer an entry that actually selects tracks over an empty one
                if (existing == null || existing.trackIndices.isEmpty() && !info.trackIndices.isEmpty()) {
                    bestByType.put(type, info);
                }
            }
        }

    }

    /**
     * Returns the first non-null config whose group type matches, paired with its renderer index,
     * or null if none matches.
     */
    public static Pair findOverrideForGroup(RendererConfig[] configs, int type) {
        int length = configs.length;

        for (int rendererIndex = 0; rendererIndex < length; ++rendererIndex) {
            RendererConfig config = configs[rendererIndex];
            if (config != null && config.group.type == type) {
                return Pair.create(config, rendererIndex);
            }
        }

        return null;
    }

    /**
     * Scans preferred languages in order and returns the index of the first one equal to any label
     * value of the format. Lower is better; no match gives Integer.MAX_VALUE, so such formats rank
     * last.
     */
    public static int indexOfPreferredLanguage(Format format, ImmutableList preferredLanguages) {
        for (int preferredIndex = 0; preferredIndex < preferredLanguages.size(); preferredIndex++) {
            for (int labelIndex = 0; labelIndex < format.labels.size(); labelIndex++) {
                if (format.labels.get(labelIndex).value.equals(preferredLanguages.get(preferredIndex))) {
                    return preferredIndex;
                }
            }
        }

        return Integer.MAX_VALUE;
    }

    /**
     * Scores 4 for an exact non-empty match and 3 when either normalized tag is a prefix of the
     * other, as with en and en-US. It gives 2 when only the part before the first hyphen matches,
     * as with en-GB and en-US, and 0 otherwise. If either side is empty or und, it gives 1 only
     * when undetermined is allowed and the format's side is the missing one.
     */
    public static int getLanguageMatchScore(Format format, String language, boolean allowUndetermined) {
        // Compares the raw strings before normalizing, so language und against format language und
        // still scores 4.
        if (!TextUtils.isEmpty(language) && language.equals(format.language)) {
            return 4;
        }
        language = normalizeLanguage(language);
        String formatLanguage = normalizeLanguage(format.language);
        if (formatLanguage != null && language != null) {
            if (!formatLanguage.startsWith(language) && !language.startsWith(formatLanguage)) {
                String platformInfo = PlatformUtil.info;
                return formatLanguage.split("-", 2)[0].equals(language.split("-", 2)[0]) ? 2 : 0;
            } else {
                return 3;
            }
        } else {
            return allowUndetermined && formatLanguage == null ? 1 : 0;
        }
    }

    /**
     * Turns empty strings and und into null, so callers treat both as an undetermined language.
     */
    public static String normalizeLanguage(String language) {
        return !TextUtils.isEmpty((CharSequence) language) && !TextUtils.equals(language, "und") ? language : null;
    }

    /**
     * Rejects support values with none of the 3584 bits set. When full support is required, bit
     * 2048 must also be set. If gapless playback is required and the format has a non-zero encoder
     * delay or padding, bit 1024 is needed too. For example, support 2048 with delay 529 fails
     * when gapless is required.
     */
    public static boolean isFormatSupported(TrackSelectionParameters parameters, int support, Format format) {
        if ((support & 3584) == 0) {
            return false;
        } else {
            RendererConfigFlags flags = parameters.offloadFlags;
            if (flags.requireFullSupport && (support & 2048) == 0) {
                return false;
            } else if (!flags.gaplessRequired) {
                return true;
            } else {
                boolean hasGaplessData = false;
                if (format.encoderDelay != 0 || format.encoderPadding != 0) {
                    hasGaplessData = true;
                }

                return !hasGaplessData || (support & 1024) != 0;
            }
        }
    }

    /**
     * Returns null when the offload mode is 2. Otherwise it walks every supported track in group
     * order and keeps the best by preferred flag, with true beating false, then by rank. A
     * candidate must compare strictly greater to replace the current best, so ties keep the
     * earlier track. It returns null when no track is supported.
     */
    public static RendererConfig selectBestTrack(TrackGroup groups, int[][] supports, TrackSelectionParameters parameters) {
        if (parameters.offloadFlags.mode == 2) {
            return null;
        } else {
            Track bestGroup = null;
            int bestTrackIndex = 0;
            BestCandidate best = null;

            for (int groupIndex = 0; groupIndex < groups.length; ++groupIndex) {
                Track group = groups.get(groupIndex);
                int[] groupSupport = supports[groupIndex];

                for (int trackIndex = 0; trackIndex < group.length; ++trackIndex) {
                    if (FormatSupport.isSupported(groupSupport[trackIndex], parameters.allowExceedingCapabilities)) {
                        Format format = group.formats[trackIndex];
                        BestCandidate candidate = new BestCandidate(format, groupSupport[trackIndex]);
                        if (best != null) {
                            boolean candidatePreferred = candidate.preferred;
                            boolean bestPreferred = best.preferred;
                            if (ComparisonChain.start().compareFalseFirst(candidatePreferred, bestPreferred).compare(candidate.rank, best.rank).result() <= 0) {
                                continue;
                            }
                        }

                        bestGroup = group;
                        bestTrackIndex = trackIndex;
                        best = candidate;
                    }
                }
            }

            if (bestGroup == null) {
                return null;
            }

            return new RendererConfig(bestGroup, bestTrackIndex);
        }
    }

    public static Pair selectTracksForType(int trackType, TrackGroupArray groupArray, int[][][] supports, TrackSelectionFactory factory, Comparator comparator) {
        ArrayList candidateGroups = new ArrayList();
        int length = groupArray.length;

        for (int rendererIndex = 0; rendererIndex < length; ++rendererIndex) {
            if (trackType == groupArray.rendererTypes[rendererIndex]) {
                TrackGroup groups = groupArray.get(rendererIndex);

                for (int groupIndex = 0; groupIndex < groups.length; ++groupIndex) {
                    Track group = groups.get(groupIndex);
                    ImmutableList candidates = factory.createCandidates(rendererIndex, group, supports[rendererIndex][groupIndex]);
                    int trackCount = group.length;
                    boolean[] used = new boolean[trackCount];

                    // Eligibility 0 skips a track and 1 makes a one-track selection. Eligibility 2
                    // starts an adaptive selection that also pulls in every later compatible
                    // candidate of eligibility 2. Those later tracks are marked used, so they
                    // never start a selection of their own.
                    for (int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
                        TrackCandidate candidate = (TrackCandidate) candidates.get(trackIndex);
                        int eligibility = candidate.eligibility();
                        if (!used[trackIndex] && eligibility != 0) {
                            AbstractCollection selection;
                            if (eligibility == 1) {
                                selection = ImmutableList.of(candidate);
                            } else {
                                // Group all compatible adaptive candidates together
                                ArrayList adaptive = new ArrayList();
                                adaptive.add(candidate);

                                for (int otherIndex = trackIndex + 1; otherIndex < trackCount; ++otherIndex) {
                                    TrackCandidate other = (TrackCandidate) candidates.get(otherIndex);
                                    if (other.eligibility() == 2 && candidate.isCompatibleWith(other)) {
                                        adaptive.add(other);
                                        used[otherIndex] = true;
                                    }
                                }
                                selection = adaptive;
                            }

                            candidateGroups.add(selection);
                        }
                    }
                }
            }
        }

        if (candidateGroups.isEmpty()) {
            return null;
        } else {
            // The winning selection is the maximum under the given comparator. Its track indices
            // are copied in selection order, and the group and renderer index come from its first
            // candidate.
            List bestSelection = (List) Collections.max(candidateGroups, comparator);
            int[] trackIndices = new int[bestSelection.size()];

            for (int index = 0; index < bestSelection.size(); ++index) {
                trackIndices[index] = ((TrackCandidate) bestSelection.get(index)).trackIndex;
            }

            TrackCandidate first = (TrackCandidate) bestSelection.get(0);
            return Pair.create(new RendererConfig(first.group, trackIndices), first.rendererIndex);
        }
    }

    /**
     * Null is ignored. A full TrackSelectionParameters replaces the pending value directly. Any
     * other parameters are merged onto a builder seeded with the current pending value, so fields
     * it does not carry keep their staged values.
     */
    public final void setParameters(BaseParameters parameters) {
        if (parameters != null) {
            if (parameters instanceof TrackSelectionParameters) {
                this.pendingParameters = (TrackSelectionParameters) parameters;
            } else {
                ParametersBuilder builder = new ParametersBuilder(this.pendingParameters);
                builder.copyFrom(parameters);
                this.pendingParameters = new TrackSelectionParameters(builder);
            }
        }
    }

    /**
     * Always stores the new parameters. When they differ from the previous ones, it warns if an
     * audio channel constraint is set without a context, and sends message 10 carrying them to the
     * player's handler if a player is attached. Equal parameters send nothing.
     */
    public final void updateParameters(TrackSelectionParameters parameters) {
        boolean unchanged = this.currentParameters.equals(parameters);
        this.currentParameters = parameters;
        if (!unchanged) {
            if (parameters.constrainAudioChannelCount && this.context == null) {
                Padding.logWarning("DefaultTrackSelector", "Audio channel count constraints cannot be applied without reference to Context. Build the track selector instance with one of the non-deprecated constructors that take a Context argument.");
            }

            EmojiHost player = this.player;
            if (player != null) {
                player.handler.obtainMessage(10, parameters).sendToTarget();
            }
        }

    }
}
