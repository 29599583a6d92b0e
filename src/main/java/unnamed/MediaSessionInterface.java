package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/** The media session binder interface (IMediaSession), as far as controllers call it. */
public interface MediaSessionInterface extends IInterface {
    int getRatingType() throws RemoteException;

    void registerCallback(MediaControllerCallbackInterface callback) throws RemoteException;

    int getRepeatMode() throws RemoteException;

    void attachCallback(MediaControllerCallbackInterface callback);

    boolean isShuffleModeEnabled() throws RemoteException;

    PlaybackStateData getPlaybackState() throws RemoteException;
}
