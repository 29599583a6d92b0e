package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;

/** Tracks chosen from one group, ordered, with the player events a selection follows. */
public interface TrackChoice {
    TrackGroup getTrackGroup();

    int length();

    Format getFormat(int index);

    int getIndexInTrackGroup(int index);

    int indexOf(int indexInTrackGroup);

    int getSelectedIndex();

    Format getSelectedFormat();

    void enableTrack();

    void disableTrack();

    void onPlaybackSpeed(float speed);

    void onPlaybackStateChanged(boolean playWhenReady);
}
