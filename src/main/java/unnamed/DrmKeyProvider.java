/*
 * Wraps an ExoMediaDrm and passes a license server's provisioning responses and key responses
 * straight to it.
 */
package unnamed;

import android.media.DeniedByServerException;
import android.media.NotProvisionedException;
import androidx.media3.exoplayer.drm.ExoMediaDrm;

/** Hands provisioning and key responses to the media DRM. */
public final class DrmKeyProvider {
    public final ExoMediaDrm drm;

    public DrmKeyProvider(ExoMediaDrm drm) {
        this.drm = drm;
    }

    /**
     * Hands the provisioning response to the DRM, and a server denial arrives as
     * DeniedByServerException.
     */
    public void removeKeys(byte[] provisionResponse) throws DeniedByServerException {
        drm.provideProvisionResponse(provisionResponse);
    }

    /**
     * Returns the DRM's own result for the key response under the given scope, unchanged.
     */
    public byte[] provideKeyResponse(byte[] scope, byte[] response) throws NotProvisionedException, DeniedByServerException {
        return drm.provideKeyResponse(scope, response);
    }
}
