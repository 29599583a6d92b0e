/*
 * Ranks one track against selection parameters and an optional preferred language. The constructor
 * derives capability, the default and forced flags, the first matching preferred language, the
 * role match and the label match, then collapses them into a 0-or-1 eligibility score. compareTo
 * orders two instances by those values in a fixed priority, so the greater instance is the better
 * track.
 */
package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.BaseRenderer;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

/**
 * Scores and holds metadata about a track.
 *
 * <p>Scores are computed against the given selection parameters; instances are ordered by
 * {@link #compareTo(TrackScore)}.
 */
public final class TrackScore extends ScoreBase implements Comparable {

  public final boolean isWithinRendererCapabilities;

  public final boolean isDefault;
  public final boolean isForced;
  public final int labelScore;
  public final int score;
  public final int matchIndex;
  public final int matchScore;
  public final int selectionScore;
  public final int roleScore;

  /**
   * Set when the format's role flags share any bit with the mask 0x440; it is used only as the
   * last tie-breaker in compareTo.
   */
  public final boolean hasCapabilityFlag;

  public TrackScore(
      int rendererIndex,
      TrackGroup trackGroup,
      int trackIndex,
      TrackSelectionParameters parameters,
      int formatSupport,
      String language,
      String preferredLanguage) {
    super(rendererIndex, trackGroup, trackIndex);
    isWithinRendererCapabilities = RendererSupport.isSupported(formatSupport, false);
    // Flags named in excludedFlags are cleared first, so an excluded bit 1 or bit 2 leaves
    // isDefault or isForced false.
    int maskedSelectionFlags = format.selectionFlags & ~parameters.excludedFlags;
    isDefault = (maskedSelectionFlags & 1) != 0;
    isForced = (maskedSelectionFlags & 2) != 0;

    // An explicit preferredLanguage replaces the parameter list; with neither, a one-element list
    // is used so the loop below still runs once.
    ImmutableList preferredLanguages =
        preferredLanguage != null
            ? ImmutableList.of(preferredLanguage)
            : (parameters.preferredLanguages.isEmpty()
                ? ImmutableList.of("")
                : parameters.preferredLanguages);
    // Index of the first preferred language that matches, or Integer.MAX_VALUE if none does.
    int bestMatchIndex = Integer.MAX_VALUE;
    int bestMatchScore = 0;
    // The loop stops at the first positive score. With preferences [a, b] where only b scores 3,
    // matchIndex is 1 and matchScore is 3; with no match they stay MAX_VALUE and 0.
    for (int i = 0; i < preferredLanguages.size(); i++) {
      int score =
          SessionHost.getLanguageMatchScore(
              format, (String) preferredLanguages.get(i), parameters.allowUndetermined);
      if (score > 0) {
        bestMatchIndex = i;
        bestMatchScore = score;
        break;
      }
    }
    this.matchIndex = bestMatchIndex;
    this.matchScore = bestMatchScore;
    // A fixed role mask replaces the parameters' preferred roles whenever preferredLanguage is
    // given.
    int preferredRole =
        preferredLanguage != null ? 1088 : parameters.preferredRoleFlags;
    // An exact match of a non-zero role set scores MAX_VALUE; otherwise the score counts shared
    // bits. For example, preferred 0b0110 and track 0b0011 share one bit and score 1.
    this.selectionScore = format.roleFlags != 0 && format.roleFlags == preferredRole ? Integer.MAX_VALUE : Integer.bitCount(preferredRole & format.roleFlags);
    this.hasCapabilityFlag = (0x440 & format.roleFlags) != 0;
    // roleScore ranks lower-is-better in compareTo, and Integer.MAX_VALUE is treated below as no
    // match.
    this.roleScore = SessionHost.indexOfPreferredLanguage(format, parameters.languagePreferences);
    boolean allowText = SessionHost.normalizeLanguage(language) == null;
    this.labelScore = SessionHost.getLanguageMatchScore(format, language, allowText);
    // Any one condition makes the track a candidate; forceSelection alone is enough.
    boolean hasDefaultOrOverriddenFlag =
        bestMatchScore > 0
            || (parameters.preferredLanguages.isEmpty() && this.selectionScore > 0)
            || (parameters.preferredLanguages.isEmpty() && roleScore != Integer.MAX_VALUE)
            || isDefault || (isForced && labelScore > 0) || parameters.forceSelection;
    // The score is 1 only when the support check, run with exceedRendererCapabilities, passes and
    // the track is a candidate; otherwise it is 0.
    this.score = BaseRenderer.isSupported(formatSupport, parameters.exceedRendererCapabilities) && hasDefaultOrOverriddenFlag
            ? 1 : 0;
  }

  @Override
  public int getScore() {
    return score;
  }

  @Override
  public boolean isSameGroup(ScoreBase other) {
    // A TrackScore never reports being in the same group as another score.
    return false;
  }


  /**
   * A positive result means this track ranks higher, and each step only breaks ties left by the
   * earlier ones. The order is: capability first, then a lower matchIndex, a higher matchScore and
   * selectionScore, a lower roleScore, and default. Forced comes next, with non-forced preferred
   * when this track matched a language, and labelScore is last.
   */
  public int compareTo(TrackScore other) {
        ComparisonChain chain = ComparisonChain.START
                .compareBoolean(this.isWithinRendererCapabilities, other.isWithinRendererCapabilities)
                .compareNullable(this.matchIndex, other.matchIndex, Ordering.REVERSE_ORDER)
                .compareInts(this.matchScore, other.matchScore)
                .compareInts(this.selectionScore, other.selectionScore)
                .compareNullable(this.roleScore, other.roleScore, Ordering.REVERSE_ORDER)
                .compareBoolean(this.isDefault, other.isDefault)
                .compareNullable(
                        this.isForced,
                        other.isForced,
                        this.matchScore != 0 ? Ordering.REVERSE_ORDER : Ordering.NATURAL_ORDER)
                .compareInts(this.labelScore, other.labelScore);
        // Only when this selectionScore is 0 does a final step run; compareTrueFirst counts true
        // as less, so a track with hasCapabilityFlag ranks below one without it.
        return (this.selectionScore == 0
                ? chain.compareTrueFirst(this.hasCapabilityFlag, other.hasCapabilityFlag)
                : chain).result();
  }

  /**
   * This bridge for the raw Comparable casts its argument, so a non-TrackScore argument throws
   * ClassCastException.
   */
  @Override
  public int compareTo(Object other) {
    return compareTo((TrackScore) other);
  }

}
