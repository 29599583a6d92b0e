package unnamed;

public interface MagnifierApi {
    /**
     * Shows the magnifier at zoom; centre and size are packed floats (x or width in the high 32 bits).
     */
    void show(float zoom, long packedCenter, long packedSize);
}
