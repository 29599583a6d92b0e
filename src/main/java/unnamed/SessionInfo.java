/*
 * Wraps the platform Spatializer to report whether an audio format can be spatialized and which
 * channel masks apply. The constructor either disables everything, leaving the fields null or
 * false, or it looks up the Spatializer. In that case it records immersive support and registers a
 * listener that runs the given runnable through a Handler on the constructing thread. Queries
 * recheck availability and enabled state on every call, and release unregisters the listener.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.media3.common.Format;
import com.google.common.collect.ImmutableList;
import java.util.List;
import java.util.Objects;

public final class SessionInfo {
    public final Spatializer spatializer;
    public final SpatializerStateListener listener;
    public final Handler handler;
    public final boolean immersiveSupported;

    public SessionInfo(Context context, Runnable runnable, Boolean bool) {
        AudioManager manager;
        if (context == null) {
            manager = null;
        } else {
            manager = AudioServices.getAudioManager(context);
        }
        // A null context, no AudioManager, or a true bool disables spatialization: queries then
        // return false or an empty list, and release returns at once.
        if (manager == null || (bool != null && bool.booleanValue())) {
            this.spatializer = null;
            this.immersiveSupported = false;
            this.handler = null;
            this.listener = null;
            return;
        }
        Spatializer spatializer = manager.getSpatializer();
        this.spatializer = spatializer;
        // Immersive level 0 is SPATIALIZER_IMMERSIVE_LEVEL_NONE, so immersiveSupported is true for
        // any other level.
        this.immersiveSupported = spatializer.getImmersiveAudioLevel() != 0;
        // The constructing thread must have a Looper; otherwise requireNonNull throws.
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        this.handler = handler;
        SpatializerStateListener stateListener = new SpatializerStateListener(runnable);
        this.listener = stateListener;
        spatializer.addOnSpatializerStateChangedListener(new HandlerExecutor(handler, (byte) 0), stateListener);
    }

    public final boolean canSpatialize(LoadControlConfig attributes, Format format) {
        int i;
        if (this.spatializer == null || !this.immersiveSupported || !isSpatializerAvailable() || !isSpatializerEnabled()) {
            return false;
        }
        String str = format.sampleMimeType;
        int i2 = format.channelCount;
        // Some codecs have their channel count remapped before a mask is chosen: E-AC-3 JOC 16
        // becomes 12, IAMF with an unknown count (-1) becomes 6, and AC-4 18 or 21 becomes 24. All
        // other formats keep their count.
        if (Objects.equals(str, "audio/eac3-joc")) {
            i = i2;
            if (i == 16) {
                i = 12;
            }
        } else {
            if (Objects.equals(str, "audio/iamf")) {
                i = i2;
                if (i == -1) {
                    i = 6;
                }
            } else {
                if (Objects.equals(str, "audio/ac4")) {
                    i = i2;
                    if (i == 18 || i == 21) {
                        i = 24;
                    }
                } else {
                    i = i2;
                }
            }
        }
        // Format.NO_VALUE is -1, so the mask always comes from MediaUtil.getChannelMask applied to
        // the adjusted count.
        int i3 = Format.NO_VALUE;
        if (i3 == -1 || i != i2) {
            i3 = MediaUtil.getChannelMask(i);
        }
        // A zero mask reports the format as not spatializable without asking the Spatializer.
        if (i3 == 0) {
            return false;
        }
        // Encoding 2 is ENCODING_PCM_16BIT; the sample rate is set only when known, so a rate of
        // -1 leaves the builder's default.
        AudioFormat.Builder sampleRate = new AudioFormat.Builder().setEncoding(2).setChannelMask(i3);
        int i4 = format.sampleRate;
        if (i4 != -1) {
            sampleRate.setSampleRate(i4);
        }
        Spatializer spatializer = this.spatializer;
        spatializer.getClass();
        return spatializer.canBeSpatialized(attributes.getPlatformAttributes(), sampleRate.build());
    }

    public final List getSupportedChannelMasks() {
        if (this.spatializer != null && this.immersiveSupported && isSpatializerAvailable() && isSpatializerEnabled()) {
            if (Build.VERSION.SDK_INT >= 36) {
                Spatializer spatializer = this.spatializer;
                spatializer.getClass();
                return AudioServices.getSpatializedChannelMasks(spatializer);
            }
            // Below API 36 the result is a list holding only the fixed mask 252, and the
            // Spatializer is not asked.
            return ImmutableList.of(252);
        }
        ImmutableList empty = ImmutableList.of();
        return empty;
    }

    public final boolean isSpatializerAvailable() {
        Spatializer spatializer = this.spatializer;
        return spatializer != null && spatializer.isAvailable();
    }

    public final boolean isSpatializerEnabled() {
        Spatializer spatializer = this.spatializer;
        return spatializer != null && spatializer.isEnabled();
    }

    public final void release() {
        Spatializer spatializer = this.spatializer;
        // The constructor sets the three fields together or leaves them null together, so any null
        // means nothing was registered.
        if (spatializer == null) {
            return;
        }
        SpatializerStateListener listener = this.listener;
        if (listener == null) {
            return;
        }
        Handler handler2 = this.handler;
        if (handler2 == null) {
            return;
        }
        spatializer.removeOnSpatializerStateChangedListener(listener);
        // Clears anything still queued on the handler once the listener is removed.
        handler2.removeCallbacksAndMessages(null);
    }
}
