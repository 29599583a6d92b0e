/*
 * Gives each holder its own coroutine scope, kept alongside a repository object. The scope
 * combines one shared exception handler, the app dispatcher and a SupervisorJob with no parent,
 * because the empty context holds no Job; a failing child coroutine therefore does not cancel its
 * siblings or the scope.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class ScopeHolder {
    /**
     * Created once in the static block and shared by every scope built here.
     */
    public static final ScopeExceptionHandler exceptionContext;
    public final InputContext repository;
    public final CoroutineScope scope;

    static {
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        exceptionContext = new ScopeExceptionHandler(key);
    }

    public ScopeHolder(InputContext repository) {
        CoroutineContext context = EmptyCoroutineContext.INSTANCE;
        this.repository = repository;
        this.scope = CoroutineScopeKt.CoroutineScope(exceptionContext.plus(AppDispatchers.dispatcher).plus(context).plus(SupervisorKt.SupervisorJob(context.get(Job.Key))));
    }
}
