/*
 * Callback interface whose methods all have empty default bodies, so an implementer overrides only
 * the events it needs. Every method except onDisconnected takes an int sequence first and declares
 * RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface MediaControllerCallback {
    default void onDisconnected() {
    }

    default void onEvent(int sequence) throws RemoteException {
    }

    default void onResult(int sequence, ip4 result) throws RemoteException {
    }

    default void onValuesChanged(int sequence, int first, int second) throws RemoteException {
    }

    default void onItemResult(int sequence, yn2 item) throws RemoteException {
    }

    default void onCommandsChanged(int sequence, PlayerCommands value) throws RemoteException {
    }

    default void onCommand(int sequence, SessionResultCode command) throws RemoteException {
    }

    /**
     * Carries an f14, a PlayerCommands and two flags in one call.
     */
    default void onInfoChanged(int sequence, f14 info, PlayerCommands value, boolean primaryFlag, boolean secondaryFlag) throws RemoteException {
    }

    /**
     * Carries a PlayerSnapshot plus two flags and an int code.
     */
    default void onUpdate(int sequence, PlayerSnapshot update, boolean primaryFlag, boolean secondaryFlag, int code) throws RemoteException {
    }
}
