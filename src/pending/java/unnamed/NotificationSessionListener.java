/*
 * Links a MediaSession to its MediaSessionService's notification. Session release, stop, close and
 * some player events refresh the notification. A notification-dismissed custom command marks the
 * session's state in the SessionManager.
 */
package unnamed;

import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

public final class NotificationSessionListener implements SessionCallback, PlayerEventListener {
    public final SessionManager sessionManager;
    public final MediaSessionService service;
    public final MediaSession session;

    public NotificationSessionListener(SessionManager sessionManager, MediaSessionService service, MediaSession session) {
        this.sessionManager = sessionManager;
        this.service = service;
        this.session = session;
    }

    @Override
    public final void releaseSession() {
        MediaSessionService service = this.service;
        MediaSession session = this.session;
        // Removes the session only if the service still has it, then refreshes the notification
        // either way.
        if (service.isSessionAdded(session)) {
            service.removeSession(session);
        }

        service.onUpdateNotificationInternal(session, false);
    }

    @Override
    public final void onPlayerEventsChanged(Events events) {
        // The notification is refreshed only when the event flags include at least one of these
        // four event codes.
        int[] watchedEvents = new int[]{4, 5, 14, 0};
        if (events.flags.containsAny(watchedEvents)) {
            this.service.onUpdateNotificationInternal(this.session, false);
        }

    }

    @Override
    public final void onStop() {
        MediaSession session = this.session;
        this.service.onUpdateNotificationInternal(session, false);
    }

    @Override
    public final void onSessionClosed() {
        MediaSession session = this.session;
        this.service.onUpdateNotificationInternal(session, false);
    }

    @Override
    public final ImmediateFuture onCustomCommand(ProcessInput command) {
        int resultCode;
        // For the dismissed-notification action, sets isLoading on the session's state if one
        // exists and answers 0. Any other action answers -6. Either way, the answer is wrapped as
        // an already-complete future.
        if (command.action.equals("androidx.media3.session.NOTIFICATION_DISMISSED_EVENT_KEY")) {
            StateHolder3 state = (StateHolder3) this.sessionManager.states.get(this.session);
            if (state != null) {
                state.isLoading = true;
            }

            resultCode = 0;
        } else {
            resultCode = -6;
        }

        return DrawInvalidator.wrapNullable(new BundleState(resultCode));
    }
}
