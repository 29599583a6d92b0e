/*
 * Turns a type byte into one action on a CallbackTarget: it calls one RemoteSessionCallback method
 * with the target's session, or it hands the target's listener to a Receiver.
 */
package unnamed;

import android.os.RemoteException;

public final class DispatchingCallback implements ActionCallback, ListenerEvent {
    public final byte type;
    public final CallbackTarget payload;

    public DispatchingCallback(CallbackTarget callbackTarget, byte type) {
        super();
        this.type = type;
        this.payload = callbackTarget;
    }

    @Override
    public void sendResult(RemoteSessionCallback callback, int systemWidth) throws RemoteException {
        switch (type) {
            case 0:
                callback.onPause(payload.session, systemWidth);
                return;
            case 1:
                callback.onSkipToPrevious(payload.session, systemWidth);
                return;
            case 2:
                callback.onUnmute(payload.session, systemWidth);
                return;
            case 3:
                callback.onPlay(payload.session, systemWidth);
                return;
            case 4:
                callback.onAttach(payload.session, systemWidth);
                return;
            case 5:
                callback.onRewind(payload.session, systemWidth);
                return;
            case 6:
                // Targets at version 6 or above get onReset; older targets get onSetPlaybackRate
                // with a rate of 0.
                if (payload.getVersion() >= 6) {
                    callback.onReset(payload.session, systemWidth);
                } else {
                    callback.onSetPlaybackRate(payload.session, systemWidth, 0.0F);
                }
                return;
            case 7:
                callback.onStop(payload.session, systemWidth);
                return;
            case 8:
                callback.onDetach(payload.session, systemWidth);
                return;
            case 9:
                callback.onRelease(payload.session, systemWidth);
                return;
            // Any type outside 0 to 9, including 10, ends up calling onMute.
            default:
                callback.onMute(payload.session, systemWidth);
        }
    }

    @Override
    public void invoke(Object target) {
        switch (type) {
            case 10:
            default:
                ((Receiver) target).accept(payload.listener);
                return;
        }
    }
}
