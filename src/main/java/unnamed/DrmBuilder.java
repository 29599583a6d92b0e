/*
 * Holds a DRM configuration's values: an empty header map and an empty session-key list by
 * default, with the other fields null or false until set.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

/** The values a {@link DrmConfiguration} is built from (MediaItem.DrmConfiguration.Builder). */
public final class DrmBuilder {
    public Object uuid;
    public Object licenseUri;
    public Object licenseRequestHeaders = ImmutableMap.of();
    public boolean multiSession;
    public boolean forceDefaultLicenseUri;
    public boolean playClearContentWithoutKey;
    public Object sessionKeys = ImmutableList.of();
    public Object keySetId;
}
