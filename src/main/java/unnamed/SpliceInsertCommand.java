/*
 * Immutable SCTE-35 splice insert command that holds the splice PTS, its playback position in
 * microseconds, and an unmodifiable view of the component list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SpliceInsertCommand extends ViewBase {
    public final long programSplicePts;
    public final long programSplicePlaybackPositionUs;
    public final List components;

    public SpliceInsertCommand(long programSplicePts, long programSplicePlaybackPositionUs, List components) {
        this.programSplicePts = programSplicePts;
        this.programSplicePlaybackPositionUs = programSplicePlaybackPositionUs;
        // Callers cannot change the list through this field, but later changes to the list that
        // was passed in still show through the view.
        this.components = Collections.unmodifiableList(components);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SCTE-35 SpliceInsertCommand { programSplicePts=");
        sb.append(this.programSplicePts);
        sb.append(", programSplicePlaybackPositionUs= ");
        // The component list is left out of the string.
        return ValueHelpers.appendLongAndString(this.programSplicePlaybackPositionUs, " }", sb);
    }
}
