package unnamed;

import java.util.Map;

/** Reads a request option from the extras of a request's options, falling back to the key's default. */
public final class ImageRequestKeyReads {
    private ImageRequestKeyReads() {
    }

    public static Object option(ImageRequestOptions options, RequestOption key) {
        Map<?, ?> data = options.getExtras().getData();
        return data.containsKey(key) ? data.get(key) : key.defaultValue;
    }
}
