/*
 * Reads a framework MediaDescription's media URI through its getter. The class holds only this
 * static method.
 */
package unnamed;

import android.media.MediaDescription;
import android.net.Uri;

public final class MediaDescriptionApi23 {
    private MediaDescriptionApi23() {}

    public static Uri getMediaUri(MediaDescription description) { return description.getMediaUri(); }
}
