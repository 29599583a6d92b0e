/*
 * Sends a list of media items to a remote session callback. Each item becomes a bundle that
 * includes its local configuration, and the bundles are gathered into an immutable list. That list
 * goes out through onTokenSet together with the service's session, the given int, and the stored
 * flags and timeout.
 */
package unnamed;

import android.os.RemoteException;

import java.util.List;

public final class ListResultCallback implements ActionCallback {
    public final ServiceHost service;
    public final List items;
    public final int flags;
    public final long timeoutMillis;

    public ListResultCallback(ServiceHost service, List items, int flags, long timeoutMillis) {
        this.service = service;
        this.items = items;
        this.flags = flags;
        this.timeoutMillis = timeoutMillis;
    }

    @Override // unnamed.ActionCallback
    public final void sendResult(RemoteSessionCallback remoteSessionCallback, int i) throws RemoteException {
        ServiceHost serviceHost = this.service;
        RemoteCallback session = serviceHost.session;
        ArgsBuilder builder = new ArgsBuilder(4);
        int index = 0;
        while (true) {
            List list = this.items;
            if (index < list.size()) {
                // Every element must be a MediaItem; any other type fails the cast.
                builder.add(((androidx.media3.common.MediaItem) list.get(index)).toBundleIncludeLocalConfiguration());
                index++;
            } else {
                com.google.common.collect.ImmutableList itemList = builder.build();
                remoteSessionCallback.onTokenSet(session, i, new androidx.media3.common.BundleListRetriever(itemList), this.flags, this.timeoutMillis);
                return;
            }
        }
    }
}
