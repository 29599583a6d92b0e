package unnamed;

/** A renderer told when the detected frame rate of its current output changes. */
public abstract class FrameRateHost {
    public RenderHolder frameReleaseControl;
    public Object currentOutput;

    public FrameRateHost(RenderHolder frameReleaseControl) {
        this.frameReleaseControl = frameReleaseControl;
    }

    public abstract void onFrameRateChanged(Object output);
}
