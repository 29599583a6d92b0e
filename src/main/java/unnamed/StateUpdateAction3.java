/*
 * A no-argument action whose effect is chosen by the mode byte. Mode 0 stores the end time of the
 * chapter at the current playback position as the controller's last chapter start. It then
 * republishes the player state with the last argument of withSleep set to whether a chapter was
 * found. Every other mode clears that stored value, restores the player volume to 1.0 and
 * republishes with false. Both branches update the state flow before calling onComplete, so the
 * callback sees the new state.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateUpdateAction3 implements Function0<Object> {
    public final byte mode;
    public final PlotHavenPlaybackController owner;
    public final Function0 onComplete;

    public StateUpdateAction3(PlotHavenPlaybackController owner, Function0 function0, byte b) {
        this.mode = b;
        this.owner = owner;
        this.onComplete = function0;
    }

    @Override
    public final Object invoke() {
        Object playerState2;

        byte b = this.mode;
        Function0 function0 = this.onComplete;
        PlotHavenPlaybackController w = this.owner;

        switch (b) {
            case 0:
                List<AudioChapter> itemList = w.getChapters();
                int idx = w.findChapterIndex(w.getCurrentPosition());
                // getOrNull returns null for an index outside the list, including a negative one,
                // so an unmatched position stores null instead of throwing.
                Object obj = CollectionsKt.getOrNull(itemList, idx);

                AudioChapter ch = (AudioChapter) obj;
                // Stores the chapter's endMs, not its start.
                w.setLastChapterStart(ch != null ? Long.valueOf(ch.endMs) : null);

                MutableStateFlow mutableStateFlow = w.getMutableState();
                Object obj2 = mutableStateFlow.getValue();

                PlayerState ps = (PlayerState) obj2;

                boolean isMinimumFormatting2 = false;
                // True only when the line above stored a chapter end.
                if (w.getLastChapterStart() != null) {
                     isMinimumFormatting2 = true;
                }

                playerState2 = null;
                // A null state stays null; only an existing state is copied.
                if (ps != null) {
                    playerState2 = PlayerStateCopies.withSleep(ps, null, isMinimumFormatting2);
                }
                mutableStateFlow.setValue(playerState2);

                function0.invoke();

                return Unit.INSTANCE;
            default:
                w.setLastChapterStart(null);

                androidx.media3.exoplayer.ExoPlayer ah = w.currentPlayer();
                if (ah != null) {
                    float volume = 1.0f;
                    // Resets volume to full on the current player, if there is one.
                    ah.setVolume(volume);
                }

                MutableStateFlow mutableStateFlow2 = w.getMutableState();
                Object obj3 = mutableStateFlow2.getValue();
                PlayerState ps2 = (PlayerState) obj3;
                playerState2 = null;

                if (ps2 != null) {
                    playerState2 = PlayerStateCopies.withSleep(ps2, null, false);
                }
                mutableStateFlow2.setValue(playerState2);

                function0.invoke();

                return Unit.INSTANCE;
        }
    }
}
