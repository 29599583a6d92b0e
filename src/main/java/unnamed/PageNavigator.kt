/*
 * Suspend lambda over an R2WebView that moves its current page by one. Kind 0 steps back, and any
 * other kind steps forward. invoke copies the lambda through create and runs it at once with a
 * Unit result. The step changes only view.mCurItem, stays within the page bounds, never suspends
 * and finishes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure

import kotlinx.coroutines.CoroutineScope

import org.readium.r2.navigator.R2WebView

class PageNavigator(
    val view: R2WebView,
    completion: Continuation<Any?>?,
    val kind: Byte
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        // Any nonzero kind becomes 1, so a lambda of kind 5 produces a copy that runs the forward
        // branch.
        val invoked = when (kind.toInt()) {
            0 -> {
                PageNavigator(view, continuation as Continuation<Any?>, 0)
            }
            else -> {
                PageNavigator(view, continuation as Continuation<Any?>, 1)
            }
        }
        return invoked
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val invoked = create(p1 as CoroutineScope, p2 as Continuation<*>) as PageNavigator
        return invoked.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0.toByte() -> {
                COROUTINE_SUSPENDED
                result.throwOnFailure()

                val curItem = view.mCurItem
                // On the first page, index 0, nothing moves.
                if (curItem > 0) {
                    view.mCurItem--
                    val url = view.url
                    if (url != null && view.listener != null) {
                        view.mCurItem
                        view.numPages
                    }
                }
            }
            else -> {
                COROUTINE_SUSPENDED
                result.throwOnFailure()

                val curItem = view.mCurItem
                val numPages = view.numPages
                // With numPages 10, forward stepping stops at index 9, the last page.
                if (curItem < numPages - 1) {
                    view.mCurItem++
                    val url = view.url
                    if (url != null && view.listener != null) {
                        view.mCurItem
                        view.numPages
                    }
                }
            }
        }
        return Unit
    }
}
