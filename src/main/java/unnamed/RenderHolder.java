package unnamed;

/** A video output's frame release state: the controller that applies a detected frame rate. */
public class RenderHolder {
    public final VideoFrameRateController frameRateController;

    public RenderHolder(VideoFrameRateController frameRateController) {
        this.frameRateController = frameRateController;
    }
}
