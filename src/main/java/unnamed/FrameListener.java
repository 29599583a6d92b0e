package unnamed;

/** Told when frame callbacks are switched on and off. */
public interface FrameListener {
    void onEnabled();

    void onDisabled();
}
