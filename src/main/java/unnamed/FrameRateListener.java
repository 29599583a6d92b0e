package unnamed;

/** The display listener a {@link VideoFrameRateController} holds while it follows the display's refresh rate. */
public interface FrameRateListener {
}
