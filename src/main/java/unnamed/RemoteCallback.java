/*
 * Binder callback interface for a remote party. All but onConnected carry an integer code, and
 * most also carry Bundles; onProgress reports current and total counts. Each method declares
 * RemoteException, as Binder calls do.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    void onMessage(int code, Bundle data) throws RemoteException;

    void onResult(Bundle data, int code, boolean flag) throws RemoteException;

    void onConnected() throws RemoteException;

    void onError(int code) throws RemoteException;

    void onProgress(int code, int current, int total) throws RemoteException;

    void onSuccess(int code, Bundle data) throws RemoteException;

    void onWarning(int code, Bundle data) throws RemoteException;

    void onStatus(int code, Bundle data) throws RemoteException;

    void onEvent(int code, Bundle data) throws RemoteException;

    void onDone(int code, Bundle data, Bundle extras) throws RemoteException;

    void onSkip(int code, Bundle data, Bundle extras) throws RemoteException;
}
