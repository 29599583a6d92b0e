/*
 * Binder interface listing the session commands and events a remote side can deliver. Every method
 * takes the RemoteCallback it concerns and may throw RemoteException. Most pass an int sequence
 * number right after the callback, followed by that command's own arguments, such as Bundles,
 * Surfaces, volumes, rates or positions.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

public interface RemoteSessionCallback extends IInterface {
  void onPrepareFromUri(RemoteCallback cb, int seq, Bundle extras) throws RemoteException;

  void onPause(RemoteCallback cb, int seq) throws RemoteException;

  /**
   * Takes only the callback, with no sequence number.
   */
  void onDisconnect(RemoteCallback cb) throws RemoteException;

  void onStop(RemoteCallback cb, int seq) throws RemoteException;

  void onSetVolume(RemoteCallback cb, int seq, float volume) throws RemoteException;

  void onSetRating(RemoteCallback cb, int seq, Bundle rating) throws RemoteException;

  void onSetShuffle(RemoteCallback cb, int seq, boolean shuffle) throws RemoteException;

  void onVideoSurfaceChanged(RemoteCallback cb, int seq, Surface surface, int w, int h) throws RemoteException;

  void onSetSurface(RemoteCallback cb, int seq, Surface surface) throws RemoteException;

  void onSkipToPrevious(RemoteCallback cb, int seq) throws RemoteException;

  void onCustomAction(RemoteCallback cb, int seq, Bundle payload) throws RemoteException;

  void onReset(RemoteCallback cb, int seq) throws RemoteException;

  void onSetRepeatMode(RemoteCallback cb, int seq, int mode) throws RemoteException;

  void onUnmute(RemoteCallback cb, int seq) throws RemoteException;

  void onCommand(RemoteCallback cb, int seq, Bundle cmd) throws RemoteException;

  /**
   * After the sequence number, carries a binder, an int flags value and a long ts.
   */
  void onTokenSet(RemoteCallback cb, int seq, IBinder tk, int flags, long ts) throws RemoteException;

  void onFastForward(RemoteCallback cb, int seq) throws RemoteException;

  void onStopped(RemoteCallback cb, int seq) throws RemoteException;

  void onRelease(RemoteCallback cb, int seq) throws RemoteException;

  /**
   * The only prepare variant that takes a persistent flag.
   */
  void onPrepare(RemoteCallback cb, int seq, Bundle extras, boolean persistent) throws RemoteException;

  void onSeekTo(RemoteCallback cb, int seq, long pos) throws RemoteException;

  void onPlayFromMedia(RemoteCallback cb, int seq, Bundle item, long extra) throws RemoteException;

  /**
   * Its three ints are named pos, rate and state; none of them is a sequence number.
   */
  void onPositionChanged(RemoteCallback cb, int pos, int rate, int state) throws RemoteException;

  void onSetPlaybackRate(RemoteCallback cb, int seq, float rate) throws RemoteException;

  void onDetach(RemoteCallback cb, int seq) throws RemoteException;

  void onMute(RemoteCallback cb, int seq) throws RemoteException;

  /**
   * After the sequence number, takes two hint Bundles and an exclusive flag.
   */
  void onSubscribe(RemoteCallback cb, int seq, Bundle connHints, Bundle metaHints, boolean exclusive) throws RemoteException;

  void onRouteChanged(RemoteCallback cb, int seq, Bundle route) throws RemoteException;

  void onSetVolumeTo(RemoteCallback cb, int seq, int volume) throws RemoteException;

  void onSetMuted(RemoteCallback cb, int seq, boolean muted) throws RemoteException;

  void onRewind(RemoteCallback cb, int seq) throws RemoteException;

  void onAttach(RemoteCallback cb, int seq) throws RemoteException;

  void onPlay(RemoteCallback cb, int seq) throws RemoteException;

  /**
   * After the sequence number, carries a service binder and a rebind flag.
   */
  void onBindService(RemoteCallback cb, int seq, IBinder svc, boolean rebind) throws RemoteException;

  void onConnectResult(RemoteCallback cb, int seq, Bundle info, Bundle tokenExtras) throws RemoteException;
}
