package unnamed;

import android.net.Uri;
import java.net.URI;
import java.net.URISyntaxException;

/** A kind-tagged token (the kind says which caller made it), and the URL parsing of publication hrefs. */
public final class Lock {
    public final byte kind;

    public Lock(byte kind) {
        this.kind = kind;
    }

    /** A percent-encoded URL, absolute or relative; null when the string is not a valid one. */
    public static Entry2 parseUrl(String url) {
        try {
            new URI(url);
        } catch (URISyntaxException e) {
            return null;
        }
        return new Entry2(Uri.parse(url));
    }

    /** A decoded path (spaces, non-ASCII) made into a URL by percent-encoding all but the slashes. */
    public static Entry2 parsePercentEncoded(String path) {
        return parseUrl(Uri.encode(path, "/"));
    }

    /** The same parse under the name the URL helpers use. */
    public static Entry2 parse(String url) {
        return parseUrl(url);
    }

    /** A decoded path made into a URL, as parsePercentEncoded. */
    public static Entry2 parseLenient(String path) {
        return parsePercentEncoded(path);
    }

    public static Entry2 fromUri(Uri uri) {
        return new Entry2(uri);
    }
}
