/*
 * Wraps the given Executor in a SerialExecutorImpl, builds a coroutine dispatcher over it and a
 * CoroutineScope on that dispatcher. It also holds a Handler on the main looper and a
 * DelayedRunnable bound to this holder.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;

public final class CoroutineScopeHolder {
  public final SerialExecutorImpl executorDispatcher;
  public final CoroutineDispatcher dispatcher;
  public final CoroutineScope scope;
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public final DelayedRunnable pendingRunnable = new DelayedRunnable(this, (byte) 2);

  public CoroutineScopeHolder(Executor executor) {
    SerialExecutorImpl owner = new SerialExecutorImpl(executor);
    // Kept as a field so plain Runnables can go to the same serial executor the dispatcher runs
    // on.
    executorDispatcher = owner;
    this.dispatcher = ExecutorsKt.from((Executor) owner);
    ExecutorsKt.from((Executor) new SerialExecutorImpl(executor));
    this.scope = CoroutineScopeKt.CoroutineScope(this.dispatcher);
  }
}
