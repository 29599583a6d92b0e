package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.media3.common.Player;
import androidx.media3.session.MediaNotification;
import androidx.media3.session.MediaSessionService;
import java.util.HashMap;

/**
 * The service's media notification: which sessions it tracks, their controllers, and the
 * notification last posted. notificationCount is the version an update must still match.
 */
public final class NotificationService {
    public final MediaSessionService service;
    public final NotificationManager notificationManager;
    public final MediaNotification.Provider provider;
    public final MediaNotification.ActionFactory actionFactory;
    public final HashMap<NotificationRequest, Renderer> controllers = new HashMap<>();
    public int notificationCount;
    public Notification notification;

    public NotificationService(MediaSessionService service, MediaNotification.Provider provider, MediaNotification.ActionFactory actionFactory) {
        this.service = service;
        this.provider = provider;
        this.actionFactory = actionFactory;
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void addSession(NotificationRequest request, Renderer controller) {
        controllers.put(request, controller);
    }

    public void removeSession(NotificationRequest request) {
        controllers.remove(request);
    }

    public boolean isTracked(NotificationRequest request) {
        return controllers.containsKey(request);
    }

    public Renderer getRenderer(NotificationRequest request) {
        return controllers.get(request);
    }

    /** A notification is shown while the player has something loaded and is not idle. */
    public boolean shouldShowNotification(NotificationRequest request) {
        Player player = request.mediaSession.getPlayer();
        return !player.getCurrentTimeline().isEmpty() && player.getPlaybackState() != Player.STATE_IDLE;
    }

    /** Posts the notification unless a newer update or a removal came after the one that built it. */
    public void onNotificationUpdated(int version, MediaNotification mediaNotification, boolean startInForeground) {
        if (version != notificationCount) {
            return;
        }
        notification = mediaNotification.notification;
        if (startInForeground) {
            service.startForeground(mediaNotification.notificationId, mediaNotification.notification);
        } else {
            notificationManager.notify(mediaNotification.notificationId, mediaNotification.notification);
        }
    }
}
