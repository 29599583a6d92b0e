/*
 * A two-argument suspend lambda that, on its first step, asks loader to load model with mode 0 for
 * kind 0 and mode 1 otherwise, passing itself as the continuation. Later resumes only return the
 * resumed value or rethrow its failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

class SyncPageTask(
    val loader: ImageLoader,
    val model: ImageModel,
    completion: Continuation<Any?>?,
    val kind: Byte
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var started = false
    override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> {
        // Any nonzero kind becomes kind 1 in the copy.
        return if (kind.toInt() == 0) {
            SyncPageTask(kind = 0, loader = loader, model = model, completion = p2 as Continuation<Any?>)
        } else {
            SyncPageTask(kind = 1, loader = loader, model = model, completion = p2 as Continuation<Any?>)
        } as Continuation<Unit>
    }
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        // Each invoke starts a fresh copy, so started is false for that copy.
        return (create(scope, completion) as SyncPageTask).invokeSuspend(Result.success(Unit))
    }
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val any = if (started) {
            if (started) {
                result.getOrThrow()
            } else {
                Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                null
            }
        } else {
            result.getOrThrow()
            started = true
            // Whatever load returns goes straight back to the caller.
            loader.load(model, if (kind.toInt() == 0) 0 else 1, this)
        }
        return any
    }
}
