/*
 * Runnable that bundles several unrelated tasks behind one class. The kind byte fixed at
 * construction decides how run() casts and uses the four untyped slots. The tasks cover building a
 * fragment view, handing browser requests to a service executor, finishing media-session requests
 * and commands, rebuilding a session queue once all artwork loads complete, connecting
 * controllers, running a traced action that reports its outcome, and rescheduling work. Each slot
 * must hold exactly the type its case casts to, or run() throws ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Trace;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaskRunnable implements Runnable {

    // Selects which task run() performs.
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, byte b) {
        super();
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Fixed to kind 1: the result goes in third and the bundle in fourth, matching how case 1
     * reads them.
     */
    public TaskRunnable(LegacyBrowserService service, BrowserController controller, String str, Bundle bundle, LibraryResult result) {
        super();
        this.kind = 1;
        this.first = service;
        this.second = str;
        this.fourth = bundle;
        this.third = result;
    }

    /**
     * Fixed to kind 8: the trace label comes first, then the action, the result channel and the
     * completion signal.
     */
    public TaskRunnable(Lock lock, String str, Function0 function0, ResultChannel channel, CompletionSignal signal) {
        super();
        this.kind = 8;
        this.first = str;
        this.second = function0;
        this.third = channel;
        this.fourth = signal;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Builds the fragment's view from the inflater, container and saved state, and stores
            // it on the fragment.
            case 0:
                ((Fragment2) this.first).mView = ((Fragment2) this.first).onCreateView((LayoutInflater) this.second, (ViewGroup) this.third, (Bundle) this.fourth);
                return;
            case 1:
                LegacyBrowserService service = (LegacyBrowserService) this.first;
                String str = (String) this.second;
                Bundle bundle = (Bundle) this.fourth;
                LibraryResult libraryResult = (LibraryResult) this.third;
                // Only hands the work to the service's executor; run() returns without waiting for
                // it.
                service.executor.execute(new BrowserTask(service, libraryResult, str, bundle));
                return;
            case 2:
                LegacyBrowserService service2 = (LegacyBrowserService) this.first;
                Node22 future = (LibraryResultFuture) this.second;
                PendingRequest request = (PendingRequest) this.third;
                BrowserController browserController = (BrowserController) this.fourth;
                try {
                    // A zero timeout expects the future to be done already; if it is not, the
                    // TimeoutException path removes the controller.
                    LibraryResult result = (LibraryResult) future.get(0L, TimeUnit.MILLISECONDS);
                    // The session state is updated only while the controller is still connected,
                    // but the listener is notified either way.
                    if (service2.isConnected(browserController)) {
                        request.session.updateState(request.requestId, false);
                    }
                    result.listener.onComplete(request);
                } catch (CancellationException | ExecutionException | InterruptedException | TimeoutException unused) {
                    // Any failure to get the result, including cancellation or interruption,
                    // removes the controller from the connected set.
                    service2.connectedControllers.removeController(browserController);
                }
                return;
            case 3:
                SessionImpl session = (SessionImpl) this.first;
                SettableResult settableResult = (SettableResult) this.second;
                ControllerInfo controllerInfo = (ControllerInfo) this.third;
                SessionCommand command = (SessionCommand) this.fourth;
                try {
                    // A RuntimeException from dispatch completes the result exceptionally instead
                    // of escaping the runnable; Errors still propagate.
                    settableResult.set(session.dispatchCommand(controllerInfo, command));
                    return;
                } catch (RuntimeException e) {
                    settableResult.setException(e);
                    return;
                }
            case 4:
                QueueUpdateHolder holder = (QueueUpdateHolder) this.first;
                AtomicInteger atomicInteger = (AtomicInteger) this.second;
                ArrayList arrayList = (ArrayList) this.third;
                ArrayList<PendingFuture> list = (ArrayList) this.fourth;
                // This runs once per finished artwork future, and only the call that brings the
                // counter up to the item count builds the queue; with 3 items, only the third
                // completion does the work.
                if (atomicInteger.incrementAndGet() == arrayList.size()) {
                    ArrayList arrayList2 = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        PendingFuture pendingFuture = (PendingFuture) list.get(i);
                        Bitmap bitmap = null;
                        // A null future or a failed one leaves the bitmap null, and the item is
                        // still added without artwork.
                        if (pendingFuture != null) {
                            try {
                                bitmap = (Bitmap) FutureUtils.getDone(pendingFuture);
                            } catch (CancellationException | ExecutionException e2) {
                                Padding.logWarning("MediaSessionLegacyStub", "Failed to get bitmap", e2);
                            }
                        }
                        // i starts at 0 and only grows, so the queue id is always the item's
                        // index.
                        arrayList2.add(new QueueItem(null, MediaConversions.toDescription((MediaEntry) arrayList.get(i), bitmap), i != -1 ? i : -1));
                    }
                    ((LegacyStub) holder.stub).sessionCompat.setQueue(arrayList2);
                    return;
                }
                return;
            case 5:
                SessionImpl session2 = (SessionImpl) this.first;
                ResultHandler resultHandler = (ResultHandler) this.second;
                ControllerInfo controllerInfo2 = (ControllerInfo) this.third;
                List list2 = (List) this.fourth;
                // Released sessions are ignored; otherwise prepare() runs before the handler
                // receives the session stub.
                if (!session2.isReleased()) {
                    session2.prepare();
                    resultHandler.handle(session2.sessionStub, controllerInfo2, list2);
                    return;
                }
                return;
            case 6:
                ConnectionRegistry registry = (ConnectionRegistry) this.first;
                SessionImpl session3 = (SessionImpl) this.second;
                ControllerInfo controllerInfo3 = (ControllerInfo) this.third;
                ConnectionHandle connection = (ConnectionHandle) this.fourth;
                // A live session starts connecting, and a listener on a registry executor finishes
                // the connection using the holder filled in below; a released session instead
                // drops the pending controller and closes the connection.
                if (!session3.isReleased()) {
                    PendingFuture pendingFuture2 = session3.connect(controllerInfo3);
                    EmojiMetadataRepo metadataRepo = new EmojiMetadataRepo();
                    metadataRepo.registry = registry;
                    metadataRepo.controller = controllerInfo3;
                    metadataRepo.session = session3;
                    metadataRepo.connection = connection;
                    pendingFuture2.addListener(new TaskRunnable2(pendingFuture2, metadataRepo, (byte) 0), new RegistryExecutor(registry, (byte) 7));
                } else {
                    registry.pendingControllers.remove(controllerInfo3);
                    ReaderState2.closeQuietly(connection);
                }
                return;
            case 7:
                SessionImpl session4 = (SessionImpl) this.first;
                Node22 completion = (VoidFuture) this.second;
                FutureConsumer consumer = (FutureConsumer) this.third;
                PendingFuture pendingFuture3 = (PendingFuture) this.fourth;
                // The completion is always settled: null when the session is released or the
                // consumer succeeds, otherwise the thrown exception.
                if (session4.isReleased()) {
                    completion.set(null);
                    return;
                }
                try {
                    consumer.accept(pendingFuture3);
                    completion.set(null);
                    return;
                } catch (Throwable th) {
                    completion.setException(th);
                    return;
                }
            case 8:
                String str2 = (String) this.first;
                Function0 function0 = (Function0) this.second;
                ResultChannel channel = (ResultChannel) this.third;
                CompletionSignal signal = (CompletionSignal) this.fourth;
                // Trace sections open only when tracing is enabled and close in finally, so an
                // exception cannot leave a section open.
                boolean enabled = ActivityIntents.isTraceEnabled();
                boolean traceEnabled = enabled;
                try {
                    if (traceEnabled) {
                        // Labels are cut to 127 characters, the limit Android's Trace allows; a
                        // 200-character name keeps its first 127.
                        Trace.beginSection(str2.length() > 127 ? str2.substring(0, 127) : str2);
                    }
                    try {
                        function0.invoke();
                        SuccessResult success = Results.SUCCESS;
                        // The channel and the signal receive the same outcome, either success or
                        // the caught throwable.
                        channel.send(success);
                        signal.complete(success);
                    } catch (Throwable th2) {
                        channel.send(new FailureResult(th2));
                        signal.fail(th2);
                    }
                    return;
                } finally {
                    if (traceEnabled) {
                        Trace.endSection();
                    }
                }
            default:
                WorkDatabase workDatabase = (WorkDatabase) this.first;
                WorkId workId = (WorkId) this.second;
                List list3 = (List) this.third;
                CoroutineExecutors executors = (CoroutineExecutors) this.fourth;
                // Reschedules only when the blocking query for this work spec id returns false; in
                // that case every scheduler first cancels the id, and then all of them schedule
                // again.
                WorkSpecQueries queries = workDatabase.w();
                String workSpecId = workId.workSpecId;
                if (!(Boolean) RoomDbUtils.performBlocking(queries.database, true, false, new Action(workSpecId, (byte) 13))) {
                    for (WorkScheduler scheduler : (List<WorkScheduler>) list3) {
                        scheduler.cancel(workId.workSpecId);
                    }
                    SchedulerUtils.schedule(executors, workDatabase, list3);
                    return;
                }
                return;
        }
    }
}
