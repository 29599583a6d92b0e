/*
 * Client-side binder proxy for the IMediaSession interface. Each method writes the interface token
 * and any argument into a fresh data parcel, calls transact on the remote binder with a fixed
 * transaction code, then reads the reply. Each rethrows an exception written by the remote side
 * before reading results, and recycles both parcels in finally. The remote field must be set
 * before any call, since it is used without a null check.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediaSessionProxy implements MediaSessionInterface {
    public IBinder remote;

    @Override
    public final int getRatingType() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The remote stub checks this token before reading arguments, so it must match the
            // descriptor the session side implements.
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // Flags 0 make this a blocking two-way call, so reply is filled before transact
            // returns.
            this.remote.transact(37, data, reply, 0);
            // Turns an exception written by the remote side into one thrown here, before any
            // result is read.
            reply.readException();
            return reply.readInt();
        }
        finally {
            // Both parcels go back to the pool whether the call returns or throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void registerCallback(MediaControllerCallbackInterface callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // The cast requires callback to be a MediaControllerCallbackStub, a binder the remote
            // side can call back through; any other implementation throws ClassCastException.
            data.writeStrongBinder(((MediaControllerCallbackStub)callback));
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int getRepeatMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            this.remote.transact(47, data, reply, 0);
            reply.readException();
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void attachCallback(MediaControllerCallbackInterface callback) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
                data.writeStrongBinder(((MediaControllerCallbackStub)callback));
                this.remote.transact(3, data, reply, 0);
                reply.readException();
            }
            finally {
                reply.recycle();
                data.recycle();
            }
        }
        catch(Throwable throwable) {
            // The method declares no checked exception, so any failure, a RemoteException
            // included, is passed up unchanged through rethrow rather than wrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T)throwable;
    }

    @Override
    public final boolean isShuffleModeEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            this.remote.transact(45, data, reply, 0);
            reply.readException();
            // The boolean arrives as an int, and any non-zero value counts as true.
            return reply.readInt() != 0;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final PlaybackStateData getPlaybackState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            this.remote.transact(28, data, reply, 0);
            reply.readException();
            // A leading int 0 marks a null state; otherwise the state is read from the rest of the
            // reply by its creator.
            return reply.readInt() == 0 ? null : PlaybackStateData.CREATOR.createFromParcel(reply);
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        // Returns the remote binder the proxy forwards to.
        return this.remote;
    }
}
