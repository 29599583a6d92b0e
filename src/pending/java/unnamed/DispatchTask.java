/*
 * Runs one of many small deferred jobs, chosen by a kind byte fixed at construction, on whatever
 * thread executes it. Each kind casts the target and argument in its own way, so the pair must
 * match the kind or run throws ClassCastException. The jobs cover media session setup, custom
 * command results, media button intents, network type detection, work callbacks, player listener
 * updates, wake lock release and composition lifecycle attachment. Kind 16 schedules a kind 17
 * task on a new thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ResultReceiver;

import androidx.media3.session.MediaSessionService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchTask implements Runnable {
    /**
     * Values 0 to 17 select a case; any other value, negatives included, runs the default branch.
     */
    public final byte kind;
    public final Object target;
    public final Object argument;

    /**
     * Note the argument order: target first, argument second, kind last.
     */
    public DispatchTask(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        // Only kind 5 uses this; it starts at 3, the value that the mobile subtype branch keeps
        // for subtypes 1 and 2.
        int networkType = 3;
        switch (b) {
            case 0: {
                j53 owner = (j53) this.target;
                k14 player = (k14) this.argument;
                f63 session = owner.h;
                // Records the player on the owner and builds a new listener for it before any
                // player state is read.
                owner.t = player;
                h53 listener = new h53(owner, player);
                player.y0();
                // Under the map's lock, the listener's wrapper is looked up or created, attached
                // through player.a.m and stored, so concurrent registrations see a consistent map.
                synchronized (player.b) {
                    bx1 wrapper = (bx1) player.b.get(listener);
                    if (wrapper == null) {
                        wrapper = new bx1(player, listener);
                    }
                    player.a.m.a(wrapper);
                    player.b.put(listener, wrapper);
                }
                owner.v = listener;
                try {
                    // lets the checked catch below compile whatever the callee declares
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // A RemoteException here is only logged; setup continues and the session is
                    // still made active.
                    session.k.m(0, player);
                } catch (RemoteException e) {
                    Padding.w("MediaSessionImpl", "Exception in using media1 API", e);
                }
                MediaSessionWrapper mediaSessionWrapper = (MediaSessionWrapper) session.o.c;
                mediaSessionWrapper.session.setActive(true);
                // The block below snapshots the current player state into a new f14 stored on
                // owner.s. Each optional field is read only when player.P with its code returns
                // true; otherwise a fixed default such as volume 1.0f or MediaMetadata.M is used.
                Object defaultInfo = f14.H;
                j04 error = player.s();
                np4 positionInfo = player.T();
                a14 oldPosition = player.S();
                a14 newPosition = player.S();
                l04 parameters = player.h0();
                int repeatMode = player.j0();
                boolean shuffle = player.J();
                player.y0();
                qn1 impl = player.a;
                impl.H0();
                fp5 videoSize = impl.b0;
                TimelineBase timeline = player.c0();
                MediaMetadata metadata = player.P(18) ? player.i0() : MediaMetadata.M;
                float volume = player.P(22) ? player.k() : 1.0f;
                LoadControlConfig attributes = player.P(21) ? player.W() : LoadControlConfig.i;
                wv0 textOutput;
                if (player.P(28)) {
                    player.y0();
                    qn1 textImpl = player.a;
                    textImpl.H0();
                    textOutput = textImpl.W;
                } else {
                    textOutput = wv0.d;
                }
                r51 deviceInfo = player.d0();
                int deviceVolume = 0;
                if (player.P(23)) {
                    deviceVolume = player.e0();
                }
                // Muted is reported only when the player says so and the same availability check
                // used for device volume also passes.
                boolean deviceMuted = player.n0() && player.P(23);
                boolean playWhenReady = player.g();
                int reason = player.F();
                int state = player.c();
                boolean playing = player.p0();
                boolean loading = player.o0();
                MediaMetadata secondaryMetadata = player.g0();
                player.y0();
                qn1 firstImpl = player.a;
                firstImpl.H0();
                long firstIncrement = firstImpl.c0;
                player.y0();
                qn1 secondImpl = player.a;
                secondImpl.H0();
                short secondValue = secondImpl.d0;
                player.y0();
                qn1 thirdImpl = player.a;
                thirdImpl.H0();
                short thirdValue = thirdImpl.e0;
                // The two short values are widened to long before being passed alongside the first
                // increment.
                long secondIncrement = secondValue;
                long thirdIncrement = thirdValue;
                lf5 selection = player.P(30) ? player.y() : lf5.b;
                player.y0();
                df5 selectionParameters = player.a.g0();
                owner.s = new f14(error, 0, positionInfo, oldPosition, newPosition, 0, parameters, repeatMode, shuffle, videoSize, timeline, 0, metadata, volume, 1.0f, attributes, 0, textOutput, deviceInfo, deviceVolume, deviceMuted, playWhenReady, 1, reason, state, playing, loading, secondaryMetadata, firstIncrement, secondIncrement, thirdIncrement, selection, selectionParameters);
                owner.g(player.X());
                return;
            }
            case 1: {
                da2 pending = (da2) this.target;
                ResultReceiver resultReceiver = (ResultReceiver) this.argument;
                SessionResultCode sessionResult;
                try {
                    // lets the checked catches below compile whatever the read declares
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // pending.a is taken as the command result and checked against null with the
                    // given message.
                    sessionResult = (SessionResultCode) pending.a;
                    Assertions2.s(sessionResult, "SessionResult must not be null");
                } catch (CancellationException e2) {
                    Padding.f0("MediaSessionLegacyStub", "Custom command cancelled", e2);
                    // A cancelled command reports code 1, while execution failure or interruption
                    // reports -1.
                    sessionResult = new SessionResultCode(1);
                } catch (ExecutionException e3) {
                    Padding.f0("MediaSessionLegacyStub", "Custom command failed", e3);
                    sessionResult = new SessionResultCode(-1);
                } catch (InterruptedException e4) {
                    Padding.f0("MediaSessionLegacyStub", "Custom command failed", e4);
                    sessionResult = new SessionResultCode(-1);
                }
                // The receiver gets the result's int field as the result code and its second field
                // as the bundle.
                resultReceiver.send(sessionResult.a, sessionResult.b);
                return;
            }
            case 2: {
                j53 owner = (j53) this.target;
                Intent intent = (Intent) this.argument;
                int serviceFlag = MediaSessionService.q;
                m43 current = owner.f();
                // Uses the owner's current session when one exists, otherwise one derived from the
                // intent; a false result is only logged.
                if (!owner.p(current == null ? MediaSessionService.c(intent) : current, intent)) {
                    Padding.t("MSessionService", "Ignored unrecognized media button intent.");
                    return;
                }
                return;
            }
            // Plain forwarding kinds: 3, 7, 8 and 9 each hand the argument to one method of the
            // target.
            case 3:
                ((ur0) this.target).accept((r73) this.argument);
                return;
            case 4: {
                hl3 observer = (hl3) this.target;
                Context context = (Context) this.argument;
                // Registers a ReceiverCallback, built with the observer and mode 5, for
                // connectivity change broadcasts.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(new ReceiverCallback(observer, (byte) 5), intentFilter);
                return;
            }
            case 5: {
                ReceiverCallback receiverCallback = (ReceiverCallback) this.target;
                Context context = (Context) this.argument;
                hl3 observer = (hl3) receiverCallback.b;
                // A missing ConnectivityManager and a SecurityException from reading the active
                // network both yield 0; no active network, or one that is not connected, yields 1.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager == null) {
                    networkType = 0;
                } else {
                    NetworkInfo networkInfo = null;
                    boolean denied = false;
                    try {
                        networkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        denied = true;
                    }
                    if (denied) {
                        networkType = 0;
                    } else if (networkInfo == null || !networkInfo.isConnected()) {
                        networkType = 1;
                    } else {
                        int type = networkInfo.getType();
                        // Platform types map as follows: 1 (Wi-Fi) gives 2, 6 (WiMAX) gives 5, 9
                        // (Ethernet) gives 7, and any type other than the mobile types 0, 4 and 5
                        // gives 8.
                        if (type == 1) {
                            networkType = 2;
                        } else if (type == 6) {
                            networkType = 5;
                        } else if (type == 9) {
                            networkType = 7;
                        } else if (type != 0 && type != 4 && type != 5) {
                            networkType = 8;
                        } else {
                            // mobile connections are refined by their subtype
                            switch (networkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    // keeps the initial value
                                    break;
                                // Subtype 2, for example, leaves networkType at 3, while subtype
                                // 13 gives 5 and an unlisted subtype such as 16 or 19 gives 6.
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkType = 4;
                                    break;
                                case 13:
                                    networkType = 5;
                                    break;
                                case 18:
                                    networkType = 2;
                                    break;
                                case 20:
                                    // Subtype 20 maps to 9 only on API 29 or newer; older releases
                                    // report 0.
                                    networkType = Build.VERSION.SDK_INT >= 29 ? 9 : 0;
                                    break;
                                default:
                                    networkType = 6;
                                    break;
                            }
                        }
                    }
                }
                // On API 31 and newer, a result of 5 is not reported directly; the context and
                // observer are passed to yc.d instead.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    yc.d(context, observer);
                    return;
                } else {
                    observer.c(networkType);
                    return;
                }
            }
            case 6: {
                WorkRegistry workRegistry = (WorkRegistry) this.target;
                ex5 workId = (ex5) this.argument;
                ArrayList arrayList = new ArrayList();
                // The registry's list is copied under its lock, then each entry's b(workId, false)
                // runs outside the lock, so no callback runs while the lock is held and list
                // changes during the callbacks don't disturb the loop.
                synchronized (workRegistry.k) {
                    arrayList.addAll(workRegistry.j);
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((bm1) it.next()).b(workId, false);
                }
                return;
            }
            case 7:
                ((z54) this.target).D((SeekMap) this.argument);
                return;
            case 8:
                ((TypefaceListener) this.target).n((Typeface) this.argument);
                return;
            case 9: {
                ActivityWindowHolder activityWindowHolder = (ActivityWindowHolder) this.target;
                fw5 info = (fw5) this.argument;
                // Hands the info to the holder's layoutCallback on the running thread.
                activityWindowHolder.layoutCallback.accept(info);
                return;
            }
            case 10: {
                EmojiMetadataRepo emojiMetadataRepo = (EmojiMetadataRepo) this.target;
                lz4 request = (lz4) this.argument;
                ((Transaction) emojiMetadataRepo.c).n(request, 3);
                return;
            }
            case 11: {
                Runnable runnable = (Runnable) this.target;
                dl done = (dl) this.argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    // done.a() runs even when the runnable throws; the exception still propagates
                    // after it.
                    done.a();
                }
            }
            case 12: {
                p0 future = (eq4) this.target;
                Future dependent = (pq2) this.argument;
                // When future.a is a d0, the dependent future is cancelled without interrupting
                // it; otherwise nothing happens.
                if (future.a instanceof d0) {
                    dependent.cancel(false);
                    return;
                }
                return;
            }
            case 13: {
                mt host = (mt) this.target;
                fp5 videoSize = (fp5) this.argument;
                ln1 listener = host.b;
                String marker = Strings.a;
                qn1 impl = listener.a;
                // The new size is stored on impl before impl.m.f is called with it.
                impl.b0 = videoSize;
                impl.m.f(25, new vz0(videoSize));
                return;
            }
            case 14: {
                mt host = (mt) this.target;
                qy0 counters = (qy0) this.argument;
                // empty on purpose: only synchronizes with writers of the counters
                synchronized (counters) {
                }
                ln1 listener = host.b;
                String marker = Strings.a;
                yz0 collector = listener.a.s;
                Settings3 event = collector.W((l73) collector.e.e);
                // Builds an event from the collector's current state and passes it along with code
                // 1020 and a LoadCallback carrying the counters.
                collector.a0(event, 1020, new LoadCallback(event, counters));
                return;
            }
            case 15: {
                mt host = (mt) this.target;
                af0 value = (af0) this.argument;
                ln1 listener = host.b;
                String marker = Strings.a;
                listener.a.C.s(value);
                return;
            }
            case 16: {
                ej owner = (ej) this.target;
                AtomicBoolean active = (AtomicBoolean) this.argument;
                Transaction transaction = (Transaction) owner.c;
                // Only an active flag starts a new named thread, which runs kind 17 on the same
                // transaction and flag.
                if (active.get()) {
                    DispatchTask dispatchTask = new DispatchTask(transaction, active, (byte) 17);
                    new Thread(dispatchTask, "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
            }
            case 17: {
                Transaction transaction = (Transaction) this.target;
                AtomicBoolean active = (AtomicBoolean) this.argument;
                synchronized (transaction) {
                    // The flag is checked again under the transaction's lock because it may have
                    // been cleared after kind 16 saw it set; a null wake lock is skipped.
                    if (active.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) transaction.d;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            }
            default: {
                WrappedComposition wrappedComposition = (WrappedComposition) this.target;
                ProgressHost progressHost = (ProgressHost) this.argument;
                // A disposed composition is left alone; otherwise the host becomes its lifecycle
                // observer before a is called with it.
                if (!wrappedComposition.disposed) {
                    wrappedComposition.lifecycleObserver = progressHost;
                    progressHost.a(wrappedComposition);
                    return;
                }
                return;
            }
        }
    }
}
