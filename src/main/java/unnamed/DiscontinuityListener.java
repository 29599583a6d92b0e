package unnamed;

import androidx.media3.common.Player;

/** A player listener told of position discontinuities in the order the dispatcher uses. */
public interface DiscontinuityListener extends Player.Listener {
    default void onDiscontinuityReason(int reason) {
        onPositionDiscontinuity(reason);
    }

    default void onPositionDiscontinuity(int reason, ResultCallbackTarget oldPosition, ResultCallbackTarget newPosition) {
        onPositionDiscontinuity(oldPosition.info, newPosition.info, reason);
    }
}
