/*
 * Reports duration and playback state and accepts a listener; isLive defaults to false.
 */
package unnamed;

public interface MediaSource {
    long getDuration();

    PlaybackParameters getState();

    void setListener(PlaybackParameters captureListener);

    default boolean isLive() {
        return false;
    }

}
