package unnamed;

/** Hands a renderer's events on to its player (DispatchRunnable kinds 4 and 5). */
public final class PlayerListenerBridge {
    public final PlayerWrapper player;

    public PlayerListenerBridge(PlayerWrapper player) {
        this.player = player;
    }
}
