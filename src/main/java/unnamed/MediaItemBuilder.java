/*
 * Builder contract for a MediaSessionItem: set its URI, media type and extras, then call build.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface MediaItemBuilder {
    MediaSessionItem build();

    void setUri(Uri uri);
    void setMediaType(int value);
    void setExtras(Bundle extras);
}
