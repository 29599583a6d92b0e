/*
 * One Handler class that plays several unrelated roles, picked by the byte `type` fixed at
 * construction, with `target` holding that role's state object. handleMessage switches on the
 * type: 0 relays dialog button clicks and dismissals, 1 feeds input buffers and parameters to a
 * codec and records the first failure, 2 completes provisioning and key responses for a DRM
 * session callback, 3 finds a session callback by id, 4 decodes browser-service requests from the
 * message Bundle and re-posts them as tasks on the registry's executor, 5 dispatches session info,
 * and any other type dispatches a pending action. For type 4, sendMessageAtTime stamps the
 * sender's uid and pid into the Bundle before queueing, and the type-4 branch later reads them.
 * runOnHandlerThread runs a task inline when already on the looper thread and otherwise posts it.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import com.google.common.collect.ImmutableList;
import java.lang.Thread;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class MediaBrowserHandler extends Handler {
    /**
     * Selects the branch in handleMessage and sendMessageAtTime; it is final, so a handler never
     * changes role after construction.
     */
    public final byte type;
    /**
     * Role-specific object that each branch casts to its own type; the Looper-only constructor
     * leaves it null, and the type-4 branch then just clears the queue.
     */
    public Object target;

    /**
     * Type 6 has no case of its own, so messages to this handler go to the default branch of
     * handleMessage.
     */
    public MediaBrowserHandler(Looper looper, InputContext handler) {
        super(looper);
        this.type = (byte) 6;
        this.target = handler;
    }

    /**
     * Only what == 1 is handled. The record's lock and the session's lock are taken one after the
     * other, never nested, so neither lock is held while the other is being acquired. The session
     * info from msg.obj is set only around the dispatchSession call and reset to null afterwards.
     */
    private final void handleCallbackMessage(Message msg) {
        if (msg.what == 1) {
            SessionCompatImpl mediaSession;
            SessionRecord mediaSessionRecord;
            MediaBrowserHandler handler;
            synchronized (((SessionRecord) this.target).lock) {
                mediaSession = (SessionCompatImpl) ((WeakReference) ((SessionRecord) this.target).sessionRef).get();
                mediaSessionRecord = (SessionRecord) this.target;
                handler = (MediaBrowserHandler) mediaSessionRecord.handler;
            }
            // The session is held weakly; once it has been collected, get() returns null and the
            // message is dropped.
            if (mediaSession != null) {
                SessionRecord currentRecord;
                synchronized (mediaSession.lock) {
                    currentRecord = mediaSession.playbackInfo;
                }
                // Only dispatch while this record is still the session's current one.
                if (mediaSessionRecord == currentRecord && handler != null) {
                    mediaSession.setSessionInfo((SessionInfo) msg.obj);
                    ((SessionRecord) this.target).dispatchSession(mediaSession, handler);
                    mediaSession.setSessionInfo(null);
                }
            }
        }
    }

    /**
     * Called from the looper thread, the task runs at once, before this method returns; from any
     * other thread it is queued behind messages already waiting. For example, a type-4 branch
     * running on this looper runs its task synchronously.
     */
    public void runOnHandlerThread(Runnable task) {
        if (Thread.currentThread() == getLooper().getThread()) {
            task.run();
        } else {
            post(task);
        }
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        byte b = this.type;
        switch (b) {
            // Type 0: message.what carries DialogInterface button ids (-1 positive, -2 negative,
            // -3 neutral) with the click listener in obj, or 1 with the dialog to dismiss in obj;
            // the dialog for clicks comes from the WeakReference target.
            case 0:
                // The -3/-2 path and the -1 path do the same thing, calling the listener with the
                // button id; any other id besides 1 is ignored.
                if (!(message.what == -3 || message.what == -2)) {
                    if (message.what == -1) {
                        ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
                        return;
                    } else if (message.what == 1) {
                        ((DialogInterface) message.obj).dismiss();
                        return;
                    } else {
                        return;
                    }
                }
                ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
                return;
            // Type 1: what 1 queues a plain input buffer, 2 a secure buffer with cryptoInfo, 3
            // runs the flush callback, 4 applies a parameter Bundle, and any other value is
            // recorded as an error.
            case 1:
                CodecWrapper codecWrapper = (CodecWrapper) this.target;
                int what = message.what;
                if (what == 1 || what == 2) {
                    HistoryItem item = (HistoryItem) message.obj;
                    int i = item.index;
                    int i2 = item.offset;
                    long j = item.timeUs;
                    int i3 = item.flags;
                    try {
                        if (what == 1) {
                            // The buffer offset argument is always 0, and item.offset fills the
                            // size slot of queueInputBuffer.
                            codecWrapper.codec.queueInputBuffer(i, 0, i2, j, i3);
                        } else if (Build.VERSION.SDK_INT >= 31) {
                            codecWrapper.codec.queueSecureInputBuffer(i, 0, item.cryptoInfo, j, i3);
                        } else {
                            // Before API 31 secure queueing is serialized across all instances on
                            // the class-wide CRYPTO_LOCK; from 31 on it runs without that lock.
                            synchronized (CodecWrapper.CRYPTO_LOCK) {
                                codecWrapper.codec.queueSecureInputBuffer(i, 0, item.cryptoInfo, j, i3);
                            }
                        }
                    } catch (RuntimeException e) {
                        // compareAndSet(null, e) stores e only when no error is recorded yet; the
                        // loop retries only while the CAS fails and the slot still reads null, so
                        // the first error recorded wins and later ones are dropped.
                        AtomicReference atomicReference = codecWrapper.error;
                        while (!atomicReference.compareAndSet(null, e) && atomicReference.get() == null) {
                        }
                    }
                    // The item goes back to the shared pool whether or not queueing threw; the
                    // pool is shared across threads, so it is only touched under its own monitor.
                    ArrayDeque arrayDeque = CodecWrapper.POOL;
                    synchronized (arrayDeque) {
                        arrayDeque.add(item);
                    }
                    return;
                } else if (what == 3) {
                    codecWrapper.flushCallback.flush();
                    return;
                } else if (what != 4) {
                    AtomicReference atomicReference = codecWrapper.error;
                    // Unknown codes become an IllegalStateException whose message is the code,
                    // e.g. what 7 records "7".
                    IllegalStateException exception = new IllegalStateException(String.valueOf(what));
                    while (!atomicReference.compareAndSet(null, exception) && atomicReference.get() == null) {
                    }
                    return;
                } else {
                    Bundle params = (Bundle) message.obj;
                    try {
                        codecWrapper.codec.setParameters(params);
                        return;
                    } catch (RuntimeException e2) {
                        AtomicReference atomicReference = codecWrapper.error;
                        while (!atomicReference.compareAndSet(null, e2) && atomicReference.get() == null) {
                        }
                        return;
                    }
                }
            // Type 2: obj is a Pair of the request token and either the response or the Throwable
            // it failed with.
            case 2:
                Pair pair = (Pair) message.obj;
                Object obj = pair.first;
                Object obj2 = pair.second;
                if (message.what == 1) {
                    Callback3 c = (Callback3) this.target;
                    DocumentImporter importer = c.importer;
                    // A response whose token is not the current provisioning request is ignored,
                    // as is one arriving when the state is not 2 and the request is no longer
                    // valid.
                    if (obj != c.currentProvisionRequest || (c.state != 2 && !c.isRequestValid())) {
                        return;
                    }
                    // The token is cleared before any handling, so a second delivery with the same
                    // token hits the check above and is ignored.
                    c.currentProvisionRequest = null;
                    if (obj2 instanceof Exception) {
                        // A failure carried in the Pair is reported with false, while a failure
                        // thrown here while applying the response is reported with true.
                        importer.notifyFailure((Exception) obj2, false);
                        return;
                    }
                    try {
                        c.provider.removeKeys(((KeyResponse) obj2).data);
                    } catch (Exception e) {
                        importer.notifyFailure(e, true);
                        return;
                    }
                    importer.secondary = null;
                    HashSet queue = (HashSet) importer.primary;
                    // The set is copied and then cleared, so it is already empty when the first
                    // callback runs, and the loop walks the immutable copy; only callbacks that
                    // report isPending are activated.
                    ImmutableList copyOf = ImmutableList.copyOf(queue);
                    queue.clear();
                    Iterator listIter = copyOf.listIterator(0);
                    while (listIter.hasNext()) {
                        Callback3 pendingCallback = (Callback3) listIter.next();
                        if (pendingCallback.isPending()) {
                            pendingCallback.setActive(true);
                        }
                    }
                    return;
                } else if (message.what == 2) {
                    Callback3 callback3 = (Callback3) this.target;
                    // Key responses must match the pending token and come while the request is
                    // still valid; anything else is dropped.
                    if (obj != callback3.pendingToken || !callback3.isRequestValid()) {
                        return;
                    }
                    callback3.pendingToken = null;
                    Lock keyRequest;
                    synchronized (callback3.lock) {
                        DragEventWrapper dragEventWrapper = callback3.pendingHolder;
                        // getClass() here is a null check; a missing pendingHolder throws
                        // NullPointerException while the lock is held.
                        dragEventWrapper.getClass();
                        keyRequest = new Lock((byte) 14);
                        ((ArgsBuilder) dragEventWrapper.state).build();
                        callback3.pendingHolder = null;
                    }
                    // NoSuchMethodError is an Error, not an Exception, so it is tested for
                    // separately both here and in the catch clauses below.
                    if ((obj2 instanceof Exception) || (obj2 instanceof NoSuchMethodError)) {
                        callback3.onError((Throwable) obj2, false);
                        return;
                    }
                    try {
                        byte[] data = ((KeyResponse) obj2).data;
                        byte[] drmKey = callback3.provider.provideKeyResponse(callback3.sessionId, data);
                        // The pending response is only replaced when one already exists and the
                        // returned key has at least one byte.
                        if (callback3.pendingResponse != null && drmKey != null && drmKey.length != 0) {
                            callback3.pendingResponse = drmKey;
                        }
                        callback3.state = 4;
                        EventListeners holder = callback3.holder;
                        Set set;
                        // Only reading the listener set reference is guarded; the iteration and
                        // the onResult calls run outside holder.lock.
                        synchronized (holder.lock) {
                            set = holder.listeners;
                        }
                        Iterator it = set.iterator();
                        while (it.hasNext()) {
                            ((DrmEventListener) it.next()).onResult(keyRequest);
                        }
                        return;
                    } catch (Exception e2) {
                        callback3.onError(e2, true);
                        return;
                    } catch (NoSuchMethodError e3) {
                        callback3.onError(e3, true);
                        return;
                    }
                } else {
                    return;
                }
            // Type 3: obj is a session id and what 2 asks to deactivate it. prepare() is called on
            // every callback visited until the first one whose id matches by content
            // (Arrays.equals), and the loop stops there whether or not it acts.
            case 3:
                byte[] sessionId = (byte[]) message.obj;
                if (sessionId == null) {
                    return;
                }
                Iterator iterator = ((CallbackRegistry) this.target).callbacks.iterator();
                while (iterator.hasNext()) {
                    Callback3 sessionCallback = (Callback3) iterator.next();
                    sessionCallback.prepare();
                    if (Arrays.equals(sessionCallback.sessionId, sessionId)) {
                        // Only a match in state 4 is deactivated; a match in any other state ends
                        // the loop with no change.
                        if (message.what == 2 && sessionCallback.state == 4) {
                            String str = Strings.TAG;
                            sessionCallback.setActive(false);
                            return;
                        }
                        return;
                    }
                }
                return;
            // Type 4: browser-service requests whose arguments come in the message Bundle. Each
            // accepted request wraps message.replyTo in a MessengerHolder and is handed to the
            // registry's executor, which runs it inline when already on its looper thread.
            case 4:
                ConnectionRegistry connectionRegistry = (ConnectionRegistry) this.target;
                // A handler built without a registry drops this message and everything else still
                // queued on it.
                if (connectionRegistry == null) {
                    removeCallbacksAndMessages(null);
                    return;
                }
                Bundle data2 = message.getData();
                ConnectionState connState = connectionRegistry.state;
                try {
                    switch (message.what) {
                        case 3:
                            IBinder callbackBinder = data2.getBinder("data_callback_token");
                            Bundle options = Strings.orEmptyBundle(data2.getBundle("data_options"));
                            String mediaId = data2.getString("data_media_item_id");
                            MessengerHolder callback = new MessengerHolder(message.replyTo, (byte) 27);
                            ((ConnectionRegistry) connState.registry).executor.runOnHandlerThread(new ConnectTask(connState, callback, mediaId, callbackBinder, options));
                            return;
                        case 4:
                            IBinder callbackBinder2 = data2.getBinder("data_callback_token");
                            String mediaId3 = data2.getString("data_media_item_id");
                            ((ConnectionRegistry) connState.registry).executor.runOnHandlerThread(new ItemTask(connState, new MessengerHolder(message.replyTo, (byte) 27), mediaId3, callbackBinder2, (byte) 1));
                            return;
                        case 5:
                            String query = data2.getString("data_media_item_id");
                            ResultReceiverHolder cb = (ResultReceiverHolder) data2.getParcelable("data_result_receiver");
                            MessengerHolder client = new MessengerHolder(message.replyTo, (byte) 27);
                            connState.getClass();
                            // TextUtils.isEmpty is true for both null and "", so a request with no
                            // id or no result receiver is dropped without any reply.
                            if (!TextUtils.isEmpty(query) && cb != null) {
                                ((ConnectionRegistry) connState.registry).executor.runOnHandlerThread(new ExtraTask(connState, client, query, cb));
                                return;
                            }
                            return;
                        case 6:
                            String packageName = data2.getString("data_package_name");
                            // These are the values sendMessageAtTime stamped on the sending
                            // thread; Bundle.getInt returns 0 for a missing key.
                            int pid = data2.getInt("data_calling_pid");
                            int uid = data2.getInt("data_calling_uid");
                            MessengerHolder callback2 = new MessengerHolder(message.replyTo, (byte) 27);
                            Bundle hints = Strings.orEmptyBundle(data2.getBundle("data_root_hints"));
                            ((ConnectionRegistry) connState.registry).executor.runOnHandlerThread(new RootTask(connState, callback2, uid, packageName, pid, hints));
                            return;
                        case 7:
                            ((ConnectionRegistry) connState.registry).executor.runOnHandlerThread(new TaskRunnable2(connState, new MessengerHolder(message.replyTo, (byte) 27), false, (byte) 8));
                            return;
                        case 8:
                            String query2 = data2.getString("data_search_query");
                            Bundle extras = Strings.orEmptyBundle(data2.getBundle("data_search_extras"));
                            ResultReceiverHolder cb3 = (ResultReceiverHolder) data2.getParcelable("data_result_receiver");
                            MessengerHolder client3 = new MessengerHolder(message.replyTo, (byte) 27);
                            connState.getClass();
                            if (!TextUtils.isEmpty(query2) && cb3 != null) {
                                ((ConnectionRegistry) connState.registry).executor.runOnHandlerThread(new ExtraTask(connState, client3, query2, extras, cb3));
                                return;
                            }
                            return;
                        case 9:
                            String action = data2.getString("data_custom_action");
                            Bundle extras2 = Strings.orEmptyBundle(data2.getBundle("data_custom_action_extras"));
                            ResultReceiverHolder cb4 = (ResultReceiverHolder) data2.getParcelable("data_result_receiver");
                            MessengerHolder client4 = new MessengerHolder(message.replyTo, (byte) 27);
                            connState.getClass();
                            if (!TextUtils.isEmpty(action) && cb4 != null) {
                                ((ConnectionRegistry) connState.registry).executor.runOnHandlerThread(new ConnectTask(connState, client4, action, extras2, cb4));
                                return;
                            }
                            return;
                        default:
                            // The client version is taken from message.arg1.
                            Padding.logWarning("MBServiceCompat", "Unhandled message: " + message + "\n  Service version: 2\n  Client version: " + message.arg1);
                            return;
                    }
                } catch (RuntimeException e4) {
                    Padding.logError("MBServiceCompat", "Failed to handle message due to malformed Bundle", e4);
                    return;
                }
            case 5:
                handleCallbackMessage(message);
                return;
            // Types 6 and above: the action runs only if the dispatcher accepts it, and it is
            // marked handled only after onDispatch returns; getClass() is a null check on the
            // callback.
            default:
                PendingAction action2 = (PendingAction) message.obj;
                ActionDispatcher playbackStateCompat = (ActionDispatcher) this.target;
                if (playbackStateCompat.canDispatch(action2)) {
                    DispatchCallback controllerCallback = action2.callback;
                    controllerCallback.getClass();
                    controllerCallback.onDispatch();
                    playbackStateCompat.markHandled(action2);
                    return;
                }
                return;
        }
    }

    /**
     * Handler routes sendMessage and sendMessageDelayed through this method, so for type 4 every
     * queued message is stamped. Binder.getCallingUid/Pid describe the binder client when this
     * runs on a binder thread, which is where a Messenger delivers incoming messages.
     */
    @Override // android.os.Handler
    public boolean sendMessageAtTime(Message message, long j) {
        switch (this.type) {
            case 4:
                Bundle data = message.getData();
                // The Bundle's class loader is set before it is read, so Parcelables such as the
                // result receiver are built with this app's classes; getClass() fails fast if the
                // loader is null.
                ClassLoader classLoader = DragEventWrapper.class.getClassLoader();
                classLoader.getClass();
                data.setClassLoader(classLoader);
                data.putInt("data_calling_uid", Binder.getCallingUid());
                data.putInt("data_calling_pid", Binder.getCallingPid());
                return super.sendMessageAtTime(message, j);
            default:
                return super.sendMessageAtTime(message, j);
        }
    }

    /**
     * Type 4 with no registry target.
     */
    public MediaBrowserHandler(Looper looper) {
        super(looper);
        this.type = (byte) 4;
    }

    public MediaBrowserHandler(Object obj, Looper looper, byte b) {
        super(looper);
        this.type = b;
        this.target = obj;
    }

    /**
     * Type 0 with no target, bound to the looper of the thread that creates it.
     */
    public MediaBrowserHandler() {
        this.type = (byte) 0;
    }
}
