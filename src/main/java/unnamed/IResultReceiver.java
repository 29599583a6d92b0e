/*
 * Binder interface with one callback taking an int code and a Bundle; its descriptor swaps dollar
 * signs for dots.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {

     String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

     void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException;

}
