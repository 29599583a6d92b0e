/*
 * Bundles several player, session and binder commands into one class, with the branch chosen by a
 * mode byte set in the constructor. accept runs a player action such as play, pause, seek or
 * release; dispatch forwards a result code to a callback; register sends or posts controller work;
 * handle sets the player's items; resolve answers a session-host request. Each method gives real
 * work to only some modes, and in resolve and register the remaining modes throw
 * ClassCastException.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;
import java.util.Objects;

public final class ErrorCheckAction implements BinderCommand, HostCommand, PlayerAction, ControllerTask, ResultHandler {
    public final byte mode;
    public CommandArgs args;
    public Bundle extras;

    /**
     * Ignores both arguments and fixes mode 16, whose resolve answers with result code -6.
     */
    public ErrorCheckAction(String name, CommandInfo info) {
        this.mode = (byte) 16;
    }

    /**
     * Checks for the Android exception raised when a foreground service may not be started at that
     * moment.
     */
    public static boolean isStartNotAllowed(Object obj) {
        return obj instanceof ForegroundServiceStartNotAllowedException;
    }

    @Override
    public final void accept(Object obj) {
        byte mode = this.mode;
        PlayerHandle player = (PlayerHandle) obj;
        switch (mode) {
            case 10:
                player.play();
                return;
            case 11:
                player.pause();
                return;
            case 13:
                player.prepare();
                return;
            case 14:
                player.stop();
                return;
            case 17:
                player.seekToDefaultPosition();
                return;
            case 21:
                player.seekBack();
                return;
            case 23:
                player.seekForward();
                return;
            case 24:
                player.seekToNext();
                return;
            case 26:
                player.seekToPrevious();
                // Seeking to the previous item also refreshes the player's host.
                player.host.refresh();
                return;
            case 28:
                player.clearItems();
                return;
            default:
                // Any mode without its own case, including 12 and 16, releases the player.
                player.release();
                return;
        }
    }

    @Override // unnamed.BinderCommand
    public final void dispatch(RemoteCallback callback, int code) throws RemoteException {
        // Modes 5 and 6 only null-check the callback; every other mode passes the code to
        // onResult.
        switch (this.mode) {
            case 5:
                callback.getClass();
                return;
            case 6:
                callback.getClass();
                return;
            default:
                callback.onResult(code);
                return;
        }
    }

    @Override // unnamed.ControllerTask
    public final void register(ControllerCore controller) {
        switch (this.mode) {
            // Mode 0 sends event 26 to the listeners; mode 1 posts a task to the renderer, which
            // must be non-null.
            case 0:
                controller.listeners.send(26, new ListenerEvent((byte) 22));
                return;
            case 1:
                Renderer renderer = controller.renderer;
                Objects.requireNonNull(renderer);
                renderer.post(new TaskRunner(renderer, (byte) 26));
                return;
            default:
                throw new ClassCastException();
        }
    }

    /**
     * This constructor always selects mode 12, whose request passes the command's args and extras on.
     */
    public ErrorCheckAction(boolean enabled, CommandArgs args, Bundle extras) {
        this.mode = (byte) 12;
        this.args = args;
        this.extras = extras;
    }

    @Override
    public final void handle(PlayerHandle player, ClientInfo client, List list) {
        // Every mode sets the list as the player's items; the client is not used.
        switch (this.mode) {
            case 18:
                player.setItems(list);
                return;
            default:
                player.setItems(list);
                return;
        }
    }

    @Override // unnamed.HostCommand
    public final Object resolve(SessionHost host, ClientInfo client, int code) {
        switch (this.mode) {
            case 8:
                host.getClass();
                throw new ClassCastException();
            case 9:
                host.getClass();
                throw new ClassCastException();
            case 12:
                return host.request(client, this.args, this.extras);
            case 15:
                host.getClass();
                throw new ClassCastException();
            case 16:
                // Touches the client on the host, null-checks the lookup and returns an already
                // completed future holding result code -6.
                BookTypeLookup lookup = host.lookup;
                host.touch(client);
                lookup.getClass();
                return FutureUtils.immediate(new ResultCode(-6));
            case 20:
                host.getClass();
                throw new ClassCastException();
            case 22:
                host.getClass();
                throw new ClassCastException();
            case 25:
                host.getClass();
                throw new ClassCastException();
            default:
                host.getClass();
                throw new ClassCastException();
        }
    }

    /**
     * General constructor; args and extras stay null, so mode 12 built this way passes nulls to
     * request.
     */
    public ErrorCheckAction(byte mode) {
        this.mode = mode;
    }
}
