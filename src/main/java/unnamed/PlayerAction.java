package unnamed;

/** An action run against the player. */
public interface PlayerAction {
    void accept(Object player);
}
