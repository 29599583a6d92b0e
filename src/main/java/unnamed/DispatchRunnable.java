/*
 * Packs a target, a payload and a one-byte kind into a Runnable, so many unrelated deferred
 * actions can be posted as a single type. run() casts target and payload to the types its kind
 * expects and performs that action. Kinds 0 to 28 each have a case. Any other kind, including the
 * 0x1d set by the TaskRunner constructor, falls to the default branch, which runs the payload
 * runnable. Kind 6 chains into kind 7 by posting a new instance to a handler. A target or payload
 * of the wrong type for its kind fails with ClassCastException only when run() executes.
 */
package unnamed;

import androidx.fragment.app.SpecialEffectsController;
import com.google.common.collect.ImmutableList;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerContext;

public final class DispatchRunnable implements Runnable {
  /**
   * Receiver of the action; its runtime type must match the cast in the case selected by kind.
   */
  public final Object target;
  public final Object payload;
  /**
   * Selects the branch in run(): values 0 to 28 have their own case and any other value reaches
   * the default branch.
   */
  public final byte kind;

  /**
   * General constructor for callers that choose the kind themselves, as case 6 does when it posts
   * kind 7.
   */
  public DispatchRunnable(Object target, Object payload, byte kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Fixes kind to 0x10 (16), the case that applies the rectangle as the view's bounds; the
   * TransitionHelper argument is not stored.
   */
  public DispatchRunnable(TransitionHelper unused, View target, Rect payload) {
    this.kind = (byte) 0x10;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Fixes kind to 0x1d (29), which has no case, so run() reaches the default branch and runs the
   * runnable; the TaskSource argument is not stored.
   */
  public DispatchRunnable(TaskRunner target, TaskSource unused, Runnable runnable) {
    this.kind = (byte) 0x1d;
    this.target = target;
    this.payload = runnable;
  }

  @Override
  public void run() {
    // Only case 18 reads this. Both of its discontinuity paths assign it before
    // updatePlaybackInfo, so this initial true never reaches that call.
    boolean resetPosition = true;
    switch (kind) {
      case 0:
        ContentCaptureHelper.applyTranslationResponses((ContentCaptureHost) target, (LongSparseArray) payload);
        return;
      case 1:
        {
          SerialExecutor holder = (SerialExecutor) target;
          Runnable runnable = (Runnable) payload;
          try {
            runnable.run();
            return;
          } finally {
            holder.scheduleNext();
          }
        }
      case 2:
        {
          LockedDispatcher holder = (LockedDispatcher) target;
          DispatchRunnable task = (DispatchRunnable) payload;
          // The guard is verified before the lock is taken. The latch is then counted down and the
          // nested task run while latch.lock is held, so other code synchronizing on that lock
          // sees both as one step.
          holder.guard.verify();
          DispatchLatch latch = holder.latch;
          synchronized (latch.lock) {
            latch.countDown();
            task.run();
          }
          return;
        }
      case 3:
        {
          Context context = (Context) target;
          BlockingSignal source = (BlockingSignal) payload;
          // The static audio manager is written before source.open() is called, so code that
          // proceeds once the signal is open can read it.
          BookLoader.audioManager = (AudioManager) context.getSystemService("audio");
          source.open();
          return;
        }
      case 4:
        {
          PlayerListenerBridge source = (PlayerListenerBridge) target;
          PendingCall call = (PendingCall) payload;
          // Waits until no other thread holds the call's lock.
          synchronized (call) {
          }
          PlayerWrapper player = source.player;
          String tag = Strings.DEFAULT;
          Analytics analytics = player.impl.analytics;
          // Sends event 1013, with the event time taken from the tracker's reading period.
          analytics.sendEvent(analytics.generateEventTime((ReaderState) analytics.tracker.readingPeriodId), 1013, new EventAction((byte) 9));
          return;
        }
      case 5:
        {
          PlayerListenerBridge source = (PlayerListenerBridge) target;
          AnalyticsListener analyticsCollector = (AnalyticsListener) payload;
          PlayerWrapper player = source.player;
          String tag = Strings.DEFAULT;
          // Detaches the given analytics listener from the player's listeners so it gets no
          // further callbacks from them.
          player.impl.listeners.remove(analyticsCollector);
          return;
        }
      case 6:
        {
          EmojiMetadataRepo repo = (EmojiMetadataRepo) target;
          AudioDeviceInfo routedDevice = ((AudioRouting) payload).getRoutedDevice();
          // getRoutedDevice can return null, and then nothing is posted; otherwise the device is
          // handed to a kind 7 runnable on the repository's handler.
          if (routedDevice != null) {
            ((Handler) repo.handler).post(new DispatchRunnable(repo, routedDevice, (byte) 0x7));
          }
          return;
        }
      case 7:
        {
          EmojiMetadataRepo repo = (EmojiMetadataRepo) target;
          AudioDeviceInfo di = (AudioDeviceInfo) payload;
          // The update happens only when a listener exists, the capabilities receiver exists and
          // the routed device differs from the stored one, so a repeated report of the same device
          // does nothing.
          if ((DeviceListener) repo.listener != null) {
            CapabilitiesReceiver releasable = ((AudioSinkHost) ((AudioSinkOwner) repo.owner).delegate).capabilitiesReceiver;
            if (releasable != null && !di.equals((AudioDeviceInfo) releasable.routedDevice)) {
              // The new device is stored before capabilities are recomputed, so a later kind 7
              // with the same device fails the equality check and is skipped.
              releasable.routedDevice = di;
              Context context = (Context) releasable.context;
              LoadControlConfig config = (LoadControlConfig) releasable.attributes;
              List capabilities = releasable.getDevices();
              ImmutableList lists = AudioCaps.DEFAULT;
              // registerReceiver with a null receiver does not subscribe. It only returns the
              // current sticky HDMI audio plug intent, which may be null, for AudioCaps.fromIntent
              // to read.
              releasable.onCapabilitiesChanged(
                AudioCaps.fromIntent(context, 
                    context.registerReceiver(
                        null, 
                        new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")), 
                    config, 
                    di, 
                    capabilities));
            }
          }
          return;
        }
      case 8:
        {
          SessionIdHolder source = (SessionIdHolder) target;
          // The updater maps the old state to the new one. The result is stored back on the holder
          // and also carried by the SessionUpdate.
          Object newState = source.state = ((StateUpdater) payload).invoke(source.state);
          SessionUpdate postProcessArgument = new SessionUpdate(source, newState, (byte) 1);
          HandlerWrapper handler = (HandlerWrapper) source.handler;
          // Posting is skipped once the handler's looper thread has died, so the update is dropped
          // rather than queued to a dead thread.
          if (handler.handler.getLooper().getThread().isAlive()) {
            handler.post(postProcessArgument);
          }
          return;
        }
      case 9:
        {
          WorkScheduler source = (WorkScheduler) target;
          // Work is cancelled by the UUID's string form.
          WorkCancellation.cancelById(source, ((UUID) payload).toString());
          return;
        }
      case 10:
        {
          LifecycleBinder source = (LifecycleBinder) target;
          BoundCallback callback = (BoundCallback) payload;
          // The observer forwards every lifecycle event, together with the callback and this
          // binder, to LifecycleBinder.onStateChanged.
          source.lifecycle.addObserver(
            (LifecycleEventCallback) (owner, event) -> LifecycleBinder.onStateChanged(callback, source, owner, event));
          return;
        }
      case 11:
        {
          InputContext context = (InputContext) target;
          CameraState cameraState = (CameraState) payload;
          context.update(cameraState);
          return;
        }
      case 12:
        {
          Iterable deliveries = (List) target;
          ObservedEvent event = (ObservedEvent) payload;
          // Every delivery gets a result: Delivered with the filter's current value when the event
          // value matches, otherwise the shared Skipped instance. trySend does not suspend.
          for (FilteredDelivery delivery : (Iterable<FilteredDelivery>) deliveries) {
            EventFilter filter = delivery.filter;
            DeliveryResult delivered = filter.matches(event.value) ? new Delivered(filter.current()) : Skipped.INSTANCE;
            delivery.scope.getChannel().trySend_JP2dKIU(delivered);
          }
          return;
        }
      case 13:
        {
          DrmPreacquire taskStart = (DrmPreacquire) target;
          Format format = (Format) payload;
          SessionManager task = taskStart.manager;
          // A session is acquired only while the manager's prepare count is nonzero and this
          // preacquire has not been released; otherwise nothing happens.
          if (task.prepareCount != 0) {
            if (taskStart.released) {
              return;
            }
            Looper looper = task.looper;
            // Throws NullPointerException here if the manager has no looper, before any session is
            // acquired.
            looper.getClass();
            taskStart.session = task.acquire(looper, taskStart.dispatcher, format, false);
            // The preacquire is added to the manager's references only after a session has been
            // acquired for it.
            task.references.add(taskStart);
          }
          return;
        }
      case 14:
        ((SpecialEffectsController) target).applyContainerChangesToOperation$fragment_release((SpecialEffectsController.Operation) payload);
        return;
      case 15:
        {
          SpecialEffectsController.Operation op = (SpecialEffectsController.Operation) target;
          SpecialEffectsController.Effect effects = (SpecialEffectsController.Effect) payload;
          // The completion message is logged only when isLoggingEnabled(2) is true; the effect is
          // completed either way.
          if (FragmentManagerHolder.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Transition for operation " + op + " has completed");
          }
          op.completeEffect(effects);
          return;
        }
      case 16:
        {
          View view = (View) target;
          Rect sourceRect = (Rect) payload;
          TransitionHelper.applyBounds(sourceRect, view);
          return;
        }
      case 17:
        {
          HostEventSource source = (HostEventSource) target;
          HostEvent event = (HostEvent) payload;
          ((HostEventSource) source.host).events.emit(event);
          return;
        }
      case 18:
        {
          PlayerImplHost source = (PlayerImplHost) target;
          PlaybackInfoUpdate event = (PlaybackInfoUpdate) payload;
          // Each update acknowledges some pending operations. With 2 pending, an update carrying 1
          // leaves 1 and is not applied. The next update carrying 1 brings the count to 0 and is
          // applied.
          int pendingOperationAcks = source.pendingOperationAcks - event.operationAcks;
          source.pendingOperationAcks = pendingOperationAcks;
          // The discontinuity is remembered even while acks are outstanding, so one reported by an
          // earlier update still counts when the count reaches 0.
          if (event.positionDiscontinuity) {
            source.pendingDiscontinuityReason = event.discontinuityReason;
            source.pendingDiscontinuity = true;
          }
          if (pendingOperationAcks == 0) {
            Timeline newTimeline = ((PlaybackSnapshot) event.playbackInfo).timeline;
            // Going from a non-empty timeline to an empty one resets the masking window index to
            // -1 and its position to 0.
            if (!source.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
              source.maskingWindowIndex = -1;
              source.maskingWindowPositionMs = 0L;
            }
            if (!newTimeline.isEmpty()) {
              List timelines = Arrays.asList(((ConcatenatedTimeline) newTimeline).timelines);
              // The new timeline is cast to a concatenation whose child count must equal the
              // number of source holders. Each holder then receives its child timeline by index.
              Assertions2.checkState(timelines.size() == source.sourceHolders.size());
              for (int i = 0; i < timelines.size(); i++) {
                    ((SourceSnapshot) source.sourceHolders.get(i)).timeline = (Timeline) timelines.get(i);
              }
            }
            // -9223372036854775807L as the position and -1 as the window index stay in place
            // unless a position reset is computed below.
            long positionDiscontinuityNewPositionUs = -9223372036854775807L;
            int positionDiscontinuityWindowIndex = -1;
            boolean sameTimeline = false;
            if (source.pendingDiscontinuity) {
              // oldEmpty is read from the incoming info and oldUnset from the current info, so
              // sameTimeline is true only when both timelines are empty.
              boolean oldEmpty = ((PlaybackSnapshot) event.playbackInfo).timeline.isEmpty();
              boolean oldUnset = source.playbackInfo.timeline.isEmpty();
              sameTimeline = oldEmpty && oldUnset;
              boolean oldPeriodIdEqual = ((PlaybackSnapshot) event.playbackInfo).periodId.matches(source.playbackInfo.periodId);
              boolean oldWindowEqual = ((PlaybackSnapshot) event.playbackInfo).requestedContentPositionUs == source.playbackInfo.discontinuityStartPositionUs;
              // A reset is needed when the period changed or the incoming requested position
              // differs from the current discontinuity start, unless both timelines are empty.
              boolean positionDifferent = !oldPeriodIdEqual || !oldWindowEqual;
              resetPosition = positionDifferent && !sameTimeline ? true : false;
              if (resetPosition) {
                positionDiscontinuityWindowIndex = source.getCurrentWindowIndexInternal();
                // With an empty timeline or an ad period, the requested content position is used
                // as is. Otherwise the period's offset in its window is added: 5,000,000 us
                // requested plus a 1,000,000 us offset gives 6,000,000 us.
                if (newTimeline.isEmpty() || ((PlaybackSnapshot) event.playbackInfo).periodId.isAd()) {
                  positionDiscontinuityNewPositionUs = ((PlaybackSnapshot) event.playbackInfo).requestedContentPositionUs;
                } else {
                  PlaybackSnapshot previousState = (PlaybackSnapshot) event.playbackInfo;
                  PeriodKey previousMediaPeriodId = previousState.periodId;
                  long previousRequestedContentPositionUs = previousState.requestedContentPositionUs;
                  newTimeline.getPeriodByUid(previousMediaPeriodId.uid, source.period);
                  positionDiscontinuityNewPositionUs = previousRequestedContentPositionUs + source.period.positionInWindowUs;
                }
              }
            } else {
              sameTimeline = false;
              positionDiscontinuityWindowIndex = -1;
              positionDiscontinuityNewPositionUs = -9223372036854775807L;
              resetPosition = false;
            }
            // The flag is cleared before updatePlaybackInfo, so the next batch of acks starts
            // without it.
            source.pendingDiscontinuity = false;
            source.updatePlaybackInfo(
              (PlaybackSnapshot) event.playbackInfo,
              1,
              resetPosition,
              source.pendingDiscontinuityReason,
              positionDiscontinuityNewPositionUs,
              positionDiscontinuityWindowIndex,
              false);
          }
          return;
        }
      case 19:
        {
          String tag = (String) target;
          androidx.fragment.app.strictmode.Violation violation = (androidx.fragment.app.strictmode.Violation) payload;
          // The violation is logged with the tag and then thrown out of run(), so the thread
          // running this task receives the exception.
          Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ".concat(tag), violation);
          throw violation;
        }
      // Kind 20 resumes the continuation with Unit in the current thread, without going through
      // the handler context's dispatch.
      case 20:
        ((CancellableContinuation) target).resumeUndispatched((HandlerContext) payload, kotlin.Unit.INSTANCE);
        return;
      case 21:
        {
          ContentLoader source = (ContentLoader) target;
          DocumentImporter importResult = (DocumentImporter) payload;
          // Processes the import result with the loader's options and a third argument of 0, then
          // stores the outcome through pending.set.
          source.pending.set(source.process(importResult, source.options, 0));
          return;
        }
      case 22:
        {
          BrowserClient source = (BrowserClient) target;
          SessionSource token = (SessionSource) payload;
          DocumentImporter controller = new DocumentImporter(source.context, token);
          // The new controller is stored on the client before registration, so it stays set even
          // when the callback turns out to be a duplicate.
          source.controller = controller;
          ControllerCallback callback = source.callback;
          Handler handler = source.connection.handler;
          // A callback already in the secondary set makes add return false. The duplicate only
          // logs a warning and returns, without touching handlers or binders.
          if (!((Set) controller.secondary).add(callback)) {
            Padding.warn("MediaControllerCompat", "the callback has already been registered");
            return;
          }
          if (handler == null) {
            // With no connection handler, new Handler() binds to the calling thread's looper.
            handler = new Handler();
          }
          callback.setHandler(handler);
          MediaControllerImpl impl = (MediaControllerImpl) controller.primary;
          impl.controller.registerCallback(callback.frameworkCallback, handler);
          // Registration with the session's extra binder happens under impl.lock. If there is no
          // extra binder yet, the callback is queued in pendingCallbacks with a null stub.
          synchronized (impl.lock) {
            SessionBinder extraBinder = impl.token.getExtraBinder();
            if (extraBinder != null) {
              MediaControllerCallbackStub binderCallback = new MediaControllerCallbackStub(callback);
              impl.callbackMap.put(callback, binderCallback);
              callback.stub = binderCallback;
              try {
                extraBinder.registerCallbackListener(binderCallback);
                // Event 13 is posted only after remote registration succeeds. On RemoteException
                // or SecurityException the error is logged, and the stub stays in callbackMap.
                callback.postEvent(13, null);
              } catch (RemoteException | SecurityException e) {
                Padding.error("MediaControllerCompat", "Dead object in registerCallback.", e);
              }
            } else {
              callback.stub = null;
              impl.pendingCallbacks.add(callback);
            }
          }
          return;
        }
      case 23:
        {
          PlayerSession source = (PlayerSession) target;
          SessionEventListener listener = (SessionEventListener) payload;
          // A released session ignores this queued event, so the listener is not called for a
          // session released before this ran.
          if (source.released) {
            return;
          }
          listener.onSessionEvent(source);
          return;
        }
      // Kinds 24 to 28 each forward one metrics event or metrics object to the matching report
      // method of the platform playback session.
      case 24:
        ((android.media.metrics.PlaybackSession) target).reportTrackChangeEvent((TrackChangeEvent) payload);
        return;
      case 25:
        ((android.media.metrics.PlaybackSession) target).reportNetworkEvent((NetworkEvent) payload);
        return;
      case 26:
        ((android.media.metrics.PlaybackSession) target).reportPlaybackErrorEvent((PlaybackErrorEvent) payload);
        return;
      case 27:
        ((android.media.metrics.PlaybackSession) target).reportPlaybackMetrics((PlaybackMetrics) payload);
        return;
      case 28:
        ((android.media.metrics.PlaybackSession) target).reportPlaybackStateEvent((PlaybackStateEvent) payload);
        return;
      default:
        {
          // Reached by kind 29 from the TaskRunner constructor and by any other kind without a
          // case. It throws NullPointerException if the runner is null, then runs the payload.
          TaskRunner source = (TaskRunner) target;
          Runnable next = (Runnable) payload;
          source.getClass();
          next.run();
          return;
        }
    }
  }
}
