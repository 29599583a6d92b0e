package unnamed;

/** Told of scroll progress from an input device, in pixels. */
public interface ScrollProgressListener {
    void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);
}
