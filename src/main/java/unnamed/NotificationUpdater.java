package unnamed;

import androidx.media3.session.MediaNotification;

/** Told when the provider rebuilds the notification later on its own; posts it if still current. */
public final class NotificationUpdater implements MediaNotification.Provider.Callback {
    public final NotificationService manager;
    public final int version;
    public final NotificationRequest request;

    public NotificationUpdater(NotificationService manager, int version, NotificationRequest request) {
        this.manager = manager;
        this.version = version;
        this.request = request;
    }

    @Override
    public void onNotificationChanged(MediaNotification notification) {
        manager.onNotificationUpdated(version, notification, false);
    }
}
