/*
 * Carries one playback position in milliseconds to two kinds of receiver. accept forwards it
 * straight to a PositionListener. invoke acts only when the given PlaybackListener is its host's
 * active listener and the host has an owner: it marks the owner's state as advanced and, if the
 * state's event dispatcher has a Handler, posts a PositionEventTask, so the position event runs
 * later on that handler's thread.
 */
package unnamed;

import android.os.Handler;

public final class SeekCallback implements ActionCallback2, ValueConsumer {
    public final long positionMs;

    public SeekCallback(long j) {
        this.positionMs = j;
    }

    @Override
    public void accept(Object obj) {
        long positionMs = this.positionMs;
        ((PositionListener) obj).onPosition(positionMs);
    }

    @Override
    public void invoke(Object obj) {
        PlaybackListener listener = (PlaybackListener) obj;
        PlaybackHost playbackHost = listener.host;
        if (listener == playbackHost.activeListener) {
            PlaybackOwner shaderHolder = playbackHost.owner;
            if (shaderHolder != null) {
                PlaybackState2 playbackState2 = (PlaybackState2) shaderHolder.state;
                // The flag is set even when no handler exists, so the state records the advance
                // without any event being posted.
                playbackState2.positionAdvanced = true;
                PlaybackEventDispatcher dispatcher = playbackState2.eventDispatcher;
                Handler handler = dispatcher.handler;
                if (handler != null) {
                    handler.post(new PositionEventTask(dispatcher, this.positionMs));
                }
            }
        }
    }
}
