/*
 * Declares one operation that runs a SuspendLambda against a Scope and returns an untyped result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.SuspendLambda

interface SuspendFunction2 {
    fun runSuspend(scope: Scope, block: SuspendLambda): Any?
}
