package unnamed;

import androidx.media3.common.Player;

/** One side of a position discontinuity. */
public final class ResultCallbackTarget {
    public final Player.PositionInfo info;

    public ResultCallbackTarget(Player.PositionInfo info) {
        this.info = info;
    }
}
