/*
 * Maps between times and cue indexes, and lists the cues at a time.
 */
package unnamed;

import java.util.List;

public interface CueTimeline {

    int indexOfTime(long time);

    long timeOfIndex(int cueIndex);

    List cuesAt(long time);

    int getCount();
}
