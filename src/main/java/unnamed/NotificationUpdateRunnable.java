/*
 * Runs one notification update: the provider builds the notification for the request's session,
 * the service posts it only if the updater's version still matches, and the completer is then
 * completed with null. The same updater is also the provider's callback, so later rebuilds are
 * checked against that version.
 */
package unnamed;

import androidx.media3.session.MediaNotification;
import com.google.common.collect.ImmutableList;

/** Builds the notification on the session's thread, posts it and completes the update. */
public final class NotificationUpdateRunnable implements Runnable {
    public final NotificationService manager;
    public final NotificationRequest request;
    public final ImmutableList items;
    public final NotificationUpdater updater;
    public final boolean startInForeground;
    public final Completer completer;

    public NotificationUpdateRunnable(NotificationService manager, NotificationRequest request, ImmutableList items, NotificationUpdater updater, boolean startInForeground, Completer completer) {
        this.manager = manager;
        this.request = request;
        this.items = items;
        this.updater = updater;
        this.startInForeground = startInForeground;
        this.completer = completer;
    }

    @Override
    public void run() {
        MediaNotification notification = manager.provider.createNotification(request.mediaSession, items, manager.actionFactory, updater);
        manager.onNotificationUpdated(updater.version, notification, startInForeground);
        completer.complete(null);
    }
}
