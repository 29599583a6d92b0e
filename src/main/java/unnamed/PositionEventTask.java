/*
 * When run, passes its fixed position in milliseconds to the dispatcher's listener; with no
 * listener set, it does nothing.
 */
package unnamed;

public final class PositionEventTask implements Runnable {
    public final PlaybackEventDispatcher dispatcher;
    public final long positionMs;

    public PositionEventTask(PlaybackEventDispatcher dispatcher, long positionMs) {
        this.dispatcher = dispatcher;
        this.positionMs = positionMs;
    }

    @Override
    public void run() {
        if (this.dispatcher.listener != null) {
            this.dispatcher.listener.onPosition(this.positionMs);
        }
    }
}
