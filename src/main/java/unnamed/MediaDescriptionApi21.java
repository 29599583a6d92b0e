/*
 * Static readers for a framework MediaDescription. Each one calls the matching getter and returns
 * its value unchanged, reading the description once and keeping no state. No instance can be made,
 * since the only constructor is private.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;

/** The framework media description's fields, read the way media-compat reads them. */
public final class MediaDescriptionApi21 {
    private MediaDescriptionApi21() {}

    public static String getMediaId(MediaDescription description) { return description.getMediaId(); }

    public static CharSequence getTitle(MediaDescription description) { return description.getTitle(); }

    public static CharSequence getSubtitle(MediaDescription description) { return description.getSubtitle(); }

    public static CharSequence getDescription(MediaDescription description) { return description.getDescription(); }

    /**
     * The icon bitmap and the icon URI are separate fields, so a description may carry either,
     * both or neither.
     */
    public static Bitmap getIconBitmap(MediaDescription description) { return description.getIconBitmap(); }

    public static Uri getIconUri(MediaDescription description) { return description.getIconUri(); }

    public static Bundle getExtras(MediaDescription description) { return description.getExtras(); }
}
