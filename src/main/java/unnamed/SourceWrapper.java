/*
 * Pairs a controller object with a fresh FlagSet.Builder for collecting flags.
 */
package unnamed;

public final class SourceWrapper {
    public final androidx.media3.common.FlagSet.Builder buffer;
    public final Object source;

    public SourceWrapper(Object playbackController) {
        this.source = playbackController;
        this.buffer = new androidx.media3.common.FlagSet.Builder();
    }
}
