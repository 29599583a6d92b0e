package unnamed;

import java.io.IOException;

/** Reading an app asset failed. */
public class AssetReadException extends IOException {
    public AssetReadException(Throwable cause) {
        super(cause);
    }
}
