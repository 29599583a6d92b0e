package unnamed

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

/** Logs what a scope's children throw, so one failing child neither crashes the process nor cancels its siblings. */
class ScopeExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("ScopeHolder", "Uncaught exception in coroutine", exception)
    }
}

/** The dispatcher the app's background scopes run on. */
object AppDispatchers {
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO
}

/** What forEachIndexedSuspend hands each value of a group to. */
fun interface IndexedTarget {
    suspend fun handle(values: Map<Any?, Any?>, item: Int)
}

internal suspend fun handleIndex(target: IndexedTarget, values: Map<Any?, Any?>, item: Int) = target.handle(values, item)
