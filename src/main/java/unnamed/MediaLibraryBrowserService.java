/*
 * MediaBrowserService that answers browse requests for a LibrarySessionHost; the constructor
 * stores the same host in both host fields. onGetRoot copies the normalized hints and asks the
 * host for a root. Each load method wraps the framework Result in a MessengerHolder, makes the
 * registry's default controller current, sends a null result and then clears the current
 * controller.
 */
package unnamed;

import android.os.Bundle;
import android.service.media.MediaBrowserService;

public final class MediaLibraryBrowserService extends MediaBrowserService {
    public final LibrarySessionHost sessionCallback;
    public final LibrarySessionHost callback;

    @Override
    public final void onLoadItem(String itemId, MediaBrowserService.Result result) {
        // currentController is set only for the duration of sendResult, and is null before and
        // after it.
        MessengerHolder holder = new MessengerHolder(result, (byte) 26);
        ConnectionRegistry registry = this.sessionCallback.registry;
        registry.currentController = registry.defaultController;
        holder.sendResult(null);
        registry.currentController = null;
    }

    @Override
    public final MediaBrowserService.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        Bundle hints = Strings.normalizeBundle(rootHints);
        Bundle hintsCopy;
        if (hints != null) {
            // The host gets its own Bundle copy, so changes it makes do not reach the normalized
            // bundle.
            hintsCopy = new Bundle(hints);
        } else {
            hintsCopy = null;
        }

        RootResult root = this.sessionCallback.getRoot(clientPackageName, clientUid, hintsCopy);
        // Returning null from onGetRoot refuses the client; otherwise the root id is a fixed
        // string and the extras come from the host's result.
        return root == null ? null : new MediaBrowserService.BrowserRoot("androidx.media3.session.MediaLibraryService", root.extras);
    }

    @Override
    public final void onLoadChildren(String parentId, MediaBrowserService.Result result, Bundle options) {
        // The normalized bundle is discarded, so options do not affect what is sent.
        Strings.normalizeBundle(options);
        // This overload reads extraRegistry from callback, while the others read registry from
        // sessionCallback.
        ConnectionRegistry registry = this.callback.extraRegistry;
        ControllerEntry controller = registry.defaultController;
        MessengerHolder holder = new MessengerHolder(result, (byte) 26);
        registry.currentController = controller;
        holder.sendResult(null);
        registry.currentController = null;
        registry.currentController = null;
    }

    @Override
    public final void onLoadChildren(String parentId, MediaBrowserService.Result result) {
        MessengerHolder holder = new MessengerHolder(result, (byte) 26);
        ConnectionRegistry registry = this.sessionCallback.registry;
        registry.currentController = registry.defaultController;
        holder.sendResult(null);
        registry.currentController = null;
    }

    public MediaLibraryBrowserService(LibrarySessionHost host, ConnectionRegistry context) {
        this.callback = host;
        this.sessionCallback = host;
        // The registry argument is attached as the service's base Context.
        this.attachBaseContext(context);
    }
}
