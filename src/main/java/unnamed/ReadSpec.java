package unnamed;

import android.net.Uri;

/** What to read: a uri and a byte range. */
public final class ReadSpec {
    public final Uri uri;
    public final long position;
    public final long length;

    public ReadSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
