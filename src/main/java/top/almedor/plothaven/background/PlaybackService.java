/*
 * Runs a Media3 session over the player from the app container, so playback can be controlled from
 * the notification and other controllers. onCreate builds the session with a tap-through to
 * AudiobookActivity and two seek buttons, onGetSession hands that one session to every controller,
 * and onDestroy releases it. Removing the app's task stops the service unless playback is active.
 */
package top.almedor.plothaven.background;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.media3.common.Player;
import androidx.media3.session.CommandButton;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

import com.google.common.collect.ImmutableList;

import top.almedor.plothaven.feature.audio.AudiobookActivity;

import unnamed.AppContainerAccessKt;
import unnamed.UiHelpersKt;

public final class PlaybackService extends MediaSessionService {
  public MediaSession mediaSession;

  @Override
  public final MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
    return this.mediaSession;
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    Intent resultIntent = new Intent(this, AudiobookActivity.class);
    resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE (0x08000000 + 0x04000000); with SINGLE_TOP
    // a tap reuses an AudiobookActivity already on top.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 201326592);
    MediaSession.Builder builder = new MediaSession.Builder(this, AppContainerAccessKt.getAppContainer(this).getBookmarks().getPlayer());
    // From API 31 the session activity must be an activity intent, or the builder throws.
    builder.setSessionActivity(pendingIntent);
    CommandButton rewind = new CommandButton.Builder(CommandButton.ICON_SKIP_BACK_30)
        .setDisplayName("Back 30 seconds")
        .setPlayerCommand(Player.COMMAND_SEEK_BACK)
        .setSlots(CommandButton.SLOT_BACK)
        .build();
    CommandButton forward = new CommandButton.Builder(CommandButton.ICON_SKIP_FORWARD_30)
        .setDisplayName("Forward 30 seconds")
        .setPlayerCommand(Player.COMMAND_SEEK_FORWARD)
        .setSlots(CommandButton.SLOT_FORWARD)
        .build();
    // The seek distance comes from the player's seek-back and seek-forward increments, not from
    // the button labels.
    builder.setCustomLayout(ImmutableList.of(rewind, forward));
    // The real builder makes the session's bitmap loader (sized for the notification) itself.
    this.mediaSession = builder.build();
  }

  @Override
  public final void onDestroy() {
    MediaSession session = this.mediaSession;
    if (session != null) {
      try {
        // Release failures are swallowed so that super.onDestroy still runs.
        session.release();
      } catch (Exception e) {
        // failures while releasing the session are ignored
      }
    }
    // Cleared so that onGetSession and onTaskRemoved never see a released session.
    this.mediaSession = null;
    super.onDestroy();
  }

  @Override
  public final void onTaskRemoved(Intent intent) {
    MediaSession session = this.mediaSession;
    Player player = session != null ? session.getPlayer() : null;

    // All three conditions must hold to keep running; for example, a paused player or an empty
    // playlist makes the service stop itself.
    if (player != null && player.getPlayWhenReady() && player.getMediaItemCount() != 0) {
      return;
    }
    stopSelf();
  }
}
