/*
 * Two-argument suspend lambda that returns its Boolean argument unchanged. invoke copies the flag
 * into a fresh instance through create and runs it at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("UNCHECKED_CAST")
internal class BooleanIdentityLambda(arity: Int, completion: Continuation<Any?>?) :
    SuspendLambda(arity, completion),
    Function2<Any?, Any?, Any?> {
    var value = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = BooleanIdentityLambda(2, completion as Continuation<Any?>)
        lambda.value = value as Boolean
        return lambda
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        val flag = p1 as Boolean
        // A new instance per call keeps each call's flag apart from this one. p2 must be the
        // caller's continuation, or the cast fails.
        return (create(flag, p2 as Continuation<*>) as BooleanIdentityLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val value = this.value
        result.getOrThrow()
        return value
    }
}
