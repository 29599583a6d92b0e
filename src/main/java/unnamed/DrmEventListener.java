package unnamed;

/** Told of a DRM session event. */
public interface DrmEventListener {
    void onResult(Lock event);
}
