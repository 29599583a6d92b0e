/*
 * Binder stub that receives calls on the IMediaControllerCallback interface and forwards each to a
 * ControllerMessageCallback as c(messageCode, payload). onTransact checks the interface token,
 * reads the arguments and dispatches. Transaction codes 3, 9, 11, 12 and 13 become messages 2, 9,
 * 11, 12 and 13. The callback is held weakly, so once it has been collected, incoming calls are
 * dropped without effect.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

public final class MediaControllerCallbackStub extends Binder implements MediaControllerCallbackInterface {
    /**
     * A weak reference keeps the binder, which the remote side can hold onto, from keeping the
     * callback alive.
     */
    public final WeakReference callbackRef;

    public MediaControllerCallbackStub(ControllerMessageCallback callback) {
        super();
        // attachInterface makes queryLocalInterface with this descriptor return this object to
        // callers in the same process.
        this.attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        this.callbackRef = new WeakReference(callback);
    }

    @Override  // MediaControllerCallbackInterface
    public void I(int value) {
        ControllerMessageCallback callback = (ControllerMessageCallback)this.callbackRef.get();
        if(callback != null) {
            callback.c(12, value);
        }
    }

    @Override  // MediaControllerCallbackInterface
    public IBinder asBinder() {
        return this;
    }

    @Override  // MediaControllerCallbackInterface
    public void e(int value) {
        ControllerMessageCallback callback = (ControllerMessageCallback)this.callbackRef.get();
        if(callback != null) {
            callback.c(9, value);
        }
    }

    @Override  // MediaControllerCallbackInterface
    public void g(PlaybackStateData state) {
        ControllerMessageCallback callback = (ControllerMessageCallback)this.callbackRef.get();
        if(callback != null) {
            callback.c(2, state);
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        PlaybackStateData state = null;
        switch(code) {
            case 3: {
                // enforceInterface throws SecurityException when the caller's token is not this
                // descriptor.
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                // A leading int of 0 means no state was written, and null is passed on.
                if(data.readInt() != 0) {
                    state = PlaybackStateData.CREATOR.createFromParcel(data);
                }

                this.g(state);
                return true;
            }
            case 9: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                this.e(data.readInt());
                return true;
            }
            case 11: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                // Any nonzero int counts as true; the value is passed boxed as the payload.
                boolean enabled = data.readInt() != 0;
                ControllerMessageCallback callback = (ControllerMessageCallback)this.callbackRef.get();
                if(callback != null) {
                    callback.c(11, enabled);
                }

                return true;
            }
            case 12: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                this.I(data.readInt());
                return true;
            }
            case 13: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                ControllerMessageCallback callback = (ControllerMessageCallback)this.callbackRef.get();
                if(callback != null) {
                    // Code 13 carries no arguments, so the payload is null.
                    callback.c(13, null);
                }

                return true;
            }
            // This value is Binder.INTERFACE_TRANSACTION; the reply carries the descriptor string.
            case 1598968902: {
                reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
                return true;
            }
            default: {
                // Unknown codes fall back to the default Binder handling.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
