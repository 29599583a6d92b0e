package unnamed;

public final class SourceWrapper {
    public final BackgroundModifiers buffer;
    public final Controller source;

    public SourceWrapper(Controller playbackController) {
        this.source = playbackController;
        // A fresh buffer is made for every wrapper, so wrappers never share one.
        this.buffer = new BackgroundModifiers((byte) 2);
    }
}
