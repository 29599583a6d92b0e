/*
 * Gets the platform audio manager through media3's AudioManagerCompat, and reads a spatializer's
 * spatialized channel masks by reflection.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.Spatializer;
import androidx.media3.common.audio.AudioManagerCompat;
import java.util.List;

public final class AudioServices {
    private AudioServices() {
    }

    public static AudioManager getAudioManager(Context context) {
        return AudioManagerCompat.getAudioManager(context);
    }

    /** Spatializer.getSpatializedChannelMasks is API 36, above the SDK compiled against, so it is called by name. */
    public static List getSpatializedChannelMasks(Spatializer spatializer) {
        try {
            return (List) Spatializer.class.getMethod("getSpatializedChannelMasks").invoke(spatializer);
        } catch (ReflectiveOperationException e) {
            // On a device without the method, getMethod's NoSuchMethodException surfaces here as
            // an unchecked IllegalStateException, so callers need their own API-level check.
            throw new IllegalStateException(e);
        }
    }
}
