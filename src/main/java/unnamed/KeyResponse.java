package unnamed;

/** A license or provisioning server's answer, as raw bytes. */
public final class KeyResponse {
    public final byte[] data;

    public KeyResponse(byte[] data) {
        this.data = data;
    }
}
