/*
 * Holds one PlaybackHost reference that is fixed at construction.
 */
package unnamed;

public final class StateHolder {
    public final PlaybackHost state;

    public StateHolder(PlaybackHost state) {
        this.state = state;
    }
}
