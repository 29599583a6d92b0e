/*
 * Immutable DRM settings copied from a builder: a required UUID, an optional license URI and
 * request headers, three session flags, session keys and an optional key set id. Equality and
 * hashing cover every one of these fields, and the key set id is compared by content. The static
 * FIELD_ constants are string keys, one per field.
 */
package unnamed;

import android.net.Uri;
import androidx.media3.common.util.Util;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class DrmConfiguration {
    public static final String FIELD_FORCED_SESSION_TRACKS;
    public static final String FIELD_FORCE_DEFAULT_LICENSE_URI;
    public static final String FIELD_LICENSE_HEADERS;
    public static final String FIELD_LICENSE_URI;
    public static final String FIELD_MULTI_SESSION;
    public static final String FIELD_PLAY_CLEAR_CONTENT_WITHOUT_KEY;
    public static final String FIELD_SESSION_FOR_CLIENT_REUSE;
    public static final String FIELD_UUID;
    public final boolean forceDefaultLicenseUri;
    public final byte[] keySetId;
    public final Uri licenseUri;
    public final ImmutableMap<String, String> licenseRequestHeaders;
    public final boolean multiSession;
    public final boolean playClearContentWithoutKey;
    public final ImmutableList<Integer> sessionKeys;
    public final UUID uuid;

    static {
        String unused = Util.DEVICE_DEBUG_INFO;
        // Each key is the base-36 text of a small index, so the eight keys are "0" through "7".
        FIELD_UUID = Integer.toString(0, 36);
        FIELD_LICENSE_URI = Integer.toString(1, 36);
        FIELD_LICENSE_HEADERS = Integer.toString(2, 36);
        FIELD_MULTI_SESSION = Integer.toString(3, 36);
        FIELD_FORCE_DEFAULT_LICENSE_URI = Integer.toString(4, 36);
        FIELD_PLAY_CLEAR_CONTENT_WITHOUT_KEY = Integer.toString(5, 36);
        FIELD_SESSION_FOR_CLIENT_REUSE = Integer.toString(6, 36);
        FIELD_FORCED_SESSION_TRACKS = Integer.toString(7, 36);
    }

    public DrmConfiguration(DrmBuilder drmBuilder) {
        // Forcing the default license URI is allowed only when a license URI is set; otherwise the
        // argument check fails before any field is assigned.
        Assertions2.checkArgument(!drmBuilder.forceDefaultLicenseUri || drmBuilder.licenseUri != null);
        UUID uuid = (UUID) drmBuilder.uuid;
        // getClass() throws NullPointerException when the builder has no UUID, so uuid is never
        // null afterwards.
        uuid.getClass();
        this.uuid = uuid;
        this.licenseUri = (Uri) drmBuilder.licenseUri;
        this.licenseRequestHeaders = (ImmutableMap<String, String>) drmBuilder.licenseRequestHeaders;
        this.multiSession = drmBuilder.multiSession;
        this.forceDefaultLicenseUri = drmBuilder.forceDefaultLicenseUri;
        this.playClearContentWithoutKey = drmBuilder.playClearContentWithoutKey;
        this.sessionKeys = (ImmutableList<Integer>) drmBuilder.sessionKeys;
        byte[] keySetId = (byte[]) drmBuilder.keySetId;
        // The key set id is copied, so later changes to the builder's array do not reach this
        // object; a null id stays null.
        this.keySetId = keySetId != null ? Arrays.copyOf(keySetId, keySetId.length) : null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrmConfiguration)) {
            return false;
        }
        DrmConfiguration drmConfiguration = (DrmConfiguration) obj;
        // Objects.equals lets licenseUri and the headers be null on either side, while uuid and
        // sessionKeys are dereferenced directly. keySetId is compared element by element, so two
        // separate arrays holding the same bytes are equal.
        return this.uuid.equals(drmConfiguration.uuid) && Objects.equals(this.licenseUri, drmConfiguration.licenseUri) && Objects.equals(this.licenseRequestHeaders, drmConfiguration.licenseRequestHeaders) && this.multiSession == drmConfiguration.multiSession && this.forceDefaultLicenseUri == drmConfiguration.forceDefaultLicenseUri && this.playClearContentWithoutKey == drmConfiguration.playClearContentWithoutKey && this.sessionKeys.equals(drmConfiguration.sessionKeys) && Arrays.equals(this.keySetId, drmConfiguration.keySetId);
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, folded in order with multiplier 31 and booleans as 1 or
        // 0, so equal configurations hash alike.
        int uuidHash = this.uuid.hashCode() * 31;
        Uri uri = this.licenseUri;
        return Arrays.hashCode(this.keySetId) + ((this.sessionKeys.hashCode() + ((((((((this.licenseRequestHeaders.hashCode() + ((uuidHash + (uri != null ? uri.hashCode() : 0)) * 31)) * 31) + (this.multiSession ? 1 : 0)) * 31) + (this.forceDefaultLicenseUri ? 1 : 0)) * 31) + (this.playClearContentWithoutKey ? 1 : 0)) * 31)) * 31);
    }
}
