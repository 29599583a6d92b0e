package unnamed;

import android.os.IInterface;

/** The media controller callback binder interface (IMediaControllerCallback). */
public interface MediaControllerCallbackInterface extends IInterface {
    void I(int shuffleMode);

    void e(int repeatMode);

    void g(PlaybackStateData state);
}
