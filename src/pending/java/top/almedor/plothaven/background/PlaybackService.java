package top.almedor.plothaven.background;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.media3.session.MediaSessionService;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;

import top.almedor.plothaven.feature.audio.AudiobookActivity;

import unnamed.AppHost;
import unnamed.Assertions2;
import unnamed.AudioHost2;
import unnamed.BookTypeLookup;
import unnamed.ButtonBuilder;
import unnamed.CacheSource;
import unnamed.ContextSource;
import unnamed.ControllerDetails;
import unnamed.DataSourceFactory;
import unnamed.FrozenList;
import unnamed.IntArrayHolder;
import unnamed.MediaNotificationBuilder;
import unnamed.PendingIntentChecks;
import unnamed.PendingIntents;
import unnamed.PlaybackSession;
import unnamed.PlayerWrapper;
import unnamed.SessionButton;
import unnamed.SessionLists;
import unnamed.UiHelpersKt;

public final class PlaybackService extends MediaSessionService {
  public PlaybackSession mediaSession;

  @Override
  public final PlaybackSession onGetSession(ControllerDetails controllerInfo) {
    // This is null before onCreate and after onDestroy.
    return this.mediaSession;
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    Intent resultIntent = new Intent(this, AudiobookActivity.class);
    // Tapping the notification reuses an AudiobookActivity that is already on top instead of
    // stacking another one.
    resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // 201326592 is FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT (0x04000000 | 0x08000000).
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 201326592);
    MediaNotificationBuilder builder = new MediaNotificationBuilder(this, UiHelpersKt.getAppContainer(this).playback.player());
    int sdkInt = Build.VERSION.SDK_INT;
    if (sdkInt >= 31) {
      // From API 31 the content intent must be immutable, or this check throws.
      Assertions2.checkArgument(PendingIntentChecks.isImmutable(pendingIntent));
    }
    pendingIntent.getClass();
    builder.contentIntent = pendingIntent;
    SessionButton[] buttons = new SessionButton[2];
    ButtonBuilder rewind = new ButtonBuilder(57434);
    rewind.displayName = "Back 30 seconds";
    rewind.setPlayerCommand(11);
    int[] rewindCommands = Arrays.copyOf(new int[]{2}, 1);
    int rewindLength = rewindCommands.length;
    rewind.playerCommands = new IntArrayHolder(rewindLength, rewindCommands);
    buttons[0] = rewind.build();
    ButtonBuilder forward = new ButtonBuilder(57431);
    forward.displayName = "Forward 30 seconds";
    forward.setPlayerCommand(12);
    int[] forwardCommands = Arrays.copyOf(new int[]{3}, 1);
    int forwardLength = forwardCommands.length;
    forward.playerCommands = new IntArrayHolder(forwardLength, forwardCommands);
    buttons[1] = forward.build();
    builder.customLayout = FrozenList.copyOf(CollectionsKt.listOf(buttons));
    // A builder can be built only once. A second attempt fails this check.
    Assertions2.checkState(!builder.built);
    builder.built = true;
    // reading the static lock makes sure the session class is initialised
    Object lock = PlaybackSession.LOCK;
    int maxBuffer = (Integer) PlayerWrapper.MAX_BUFFER.get();
    Context context = builder.context;
    // Below API 27 the size is raised to at least 320dp in pixels, for example 640 at density 2.0.
    if (sdkInt < 27) {
      maxBuffer = Math.max(maxBuffer, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320f, context.getResources().getDisplayMetrics()));
    }
    DataSourceFactory dataSourceFactory = builder.dataSourceFactory;
    // A default source is created only when none was configured. The wrappers below then nest it,
    // and the last wrap ends up outermost.
    if (dataSourceFactory == null) {
      ContextSource ds = new ContextSource(context);
      // For example, a maxBuffer of 640 gives a capacity of 1279.
      ds.capacity = maxBuffer * 2 - 1;
      dataSourceFactory = builder.dataSourceFactory = new CacheSource(ds);
    }
    dataSourceFactory = builder.dataSourceFactory = new ContextSource(dataSourceFactory, maxBuffer, (byte) 6);
    if (sdkInt == 29) {
      // The sizes are computed once per process and shared. Two services starting at once may both
      // compute them, and the last set wins.
      AtomicReference cachedSizes = MediaNotificationBuilder.CACHED_SIZES;
      IntArrayHolder lookup = (IntArrayHolder) cachedSizes.get();
      if (lookup == null) {
        WindowManager wm = context.getSystemService(WindowManager.class);
        Display currentDisplay = wm.getDefaultDisplay();
        Point currentSize = new Point();
        currentDisplay.getSize(currentSize);
        Point realSize = new Point();
        currentDisplay.getRealSize(realSize);
        // Swapping the axes minus the decoration gives the other orientation. For a real size of
        // 1080x2340 and a current size of 1080x2200, the result is (2340, 940) and the lookup is
        // {366, 390}.
        int rotatedHeight = realSize.y - (realSize.x - currentSize.x);
        int rotatedWidth = realSize.x - (realSize.y - currentSize.y);
        Point rotatedSize = new Point(rotatedHeight, rotatedWidth);
        int[] intLookup = new int[]{Math.max(currentSize.x / 6, currentSize.y / 6), Math.max(rotatedSize.x / 6, rotatedSize.y / 6)};
        lookup = new IntArrayHolder(2, intLookup);
        cachedSizes.set(lookup);
      }
      dataSourceFactory = builder.dataSourceFactory = new AppHost(dataSourceFactory, lookup, (byte) 10);
    }
    builder.dataSourceFactory = new PendingIntents(dataSourceFactory, (byte) 8);
    PendingIntent intent = builder.contentIntent;
    FrozenList customLayout = builder.customLayout;
    Bundle bundle = builder.extras;
    DataSourceFactory source = builder.dataSourceFactory;
    AudioHost2 player = builder.player;
    SessionLists l2 = builder.playlists;
    SessionLists l1 = builder.listeners;
    BookTypeLookup lookups = builder.bookTypeLookup;
    Bundle extras = builder.callbackExtras;
    this.mediaSession = new PlaybackSession(context, player, intent, l2, customLayout, l1, lookups, extras, bundle, source);
  }

  @Override
  public final void onDestroy() {
    PlaybackSession session = this.mediaSession;
    if (session != null) {
      try {
        // The registry is shared, so removal uses the same static lock. Release failures are
        // swallowed so that super.onDestroy still runs.
        synchronized (PlaybackSession.LOCK) {
          PlaybackSession.SESSIONS.remove(session.wrapper.id);
        }
        session.wrapper.release();
      } catch (Exception e) {
        // failures while releasing the session are ignored
      }
    }
    // Cleared so that onGetSession and onTaskRemoved see no session after destruction.
    this.mediaSession = null;
    super.onDestroy();
  }

  @Override
  public final void onTaskRemoved(Intent intent) {
    var playerHolder = this.mediaSession;
    AudioHost2 player;
    if (playerHolder != null) {
      PlayerWrapper playerWrapper = playerHolder.wrapper;
      playerWrapper.checkThread();
      player = playerWrapper.audio.player;
    } else {
      player = null;
    }

    // The service keeps running only while playback is requested and items are queued. Otherwise,
    // removing the task stops it.
    if (player != null && player.getPlayWhenReady() && player.getMediaItemCount() != 0) {
      return;
    }
    stopSelf();
  }
}
