package unnamed;

import androidx.media3.session.MediaSessionService;
import com.google.common.collect.ImmutableList;

/**
 * Task that updates the notification for a session, or removes it.
 *
 * <p>If the session should still show a notification, the items are read from the
 * session's renderer and the update is posted to the session's executor. Otherwise the
 * service leaves the foreground and the current notification is cancelled.
 */
public final class NotificationUpdateTask implements Task {
  public final NotificationService controller;
  public final NotificationRequest request;
  public final boolean showNotification;

  public NotificationUpdateTask(
      NotificationService controller, NotificationRequest request, boolean showNotification) {
    this.controller = controller;
    this.request = request;
    this.showNotification = showNotification;
  }

  /**
   * Executes the notification update or removal.
   *
   * @param completer Callback completed with null when the notification is removed
   */
  @Override
  public Object execute(Completer completer) {
    NotificationService manager = this.controller;
    MediaSessionService service = manager.service;
    NotificationRequest request = this.request;

    // Removal also happens when the request is no longer tracked, even if the service would still
    // show a notification.
    boolean shouldShowNotification = manager.shouldShowNotification(request);

    if ((shouldShowNotification && manager.isTracked(request))) {
      // Each update takes a new version number, which is handed to the updater.
      int notificationVersion = ++manager.notificationCount;

      Renderer dispatcher = manager.getRenderer(request);
      dispatcher.prepare();
      RendererState state = dispatcher.state;

      // An unavailable renderer state yields an empty item list, not an error.
      ImmutableList items = (state.isAvailable()) ? state.getItems() : ImmutableList.of();

      NotificationUpdater updater =
          new NotificationUpdater(manager, notificationVersion, request);

      // The completer goes along with the posted runnable, so this path returns before the update
      // completes.
      Strings.postTo(
          request.session.executor,
          new NotificationUpdateRunnable(
              manager, request, items, updater, showNotification, completer));

      return "notificationUpdated";
    } else {
      service.stopForeground(1);

      if (manager.notification != null) {
        manager.notificationManager.cancel(1001);
        // Bumping the count here means any version captured before removal no longer equals the
        // current count.
        manager.notificationCount++;
        manager.notification = null;
      }
      completer.complete(null);
      return "notificationRemoved";
    }
  }
}
