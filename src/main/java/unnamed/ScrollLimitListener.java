package unnamed;

/** Told when a scroll from an input device reaches its limit. */
public interface ScrollLimitListener {
    void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);
}
