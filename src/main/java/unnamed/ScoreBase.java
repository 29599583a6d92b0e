/*
 * Base for a scored track candidate. It fixes the renderer index, track group and track index, and
 * reads the track's Format once when built. Subclasses supply the score and the same-group test.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;

/** One track of a renderer's track group, scored for selection. */
public abstract class ScoreBase {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final Format format;

    protected ScoreBase(int rendererIndex, TrackGroup trackGroup, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        // trackIndex must lie within trackGroup's range, or building the object fails here.
        this.format = trackGroup.getFormat(trackIndex);
    }

    public abstract int getScore();

    public abstract boolean isSameGroup(ScoreBase other);
}
