/*
 * Keeps the suspended state of owner's runTransactionInternal: host, request, result and label. On
 * resume, invokeSuspend stores the result, sets label's sign bit, and calls runTransactionInternal
 * again with null arguments and itself, so that call continues from this saved state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation5(
    val owner: TransactionRunner,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var host: TransactionRunner? = null

    var request: SqliteReflection? = null

    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return this.owner.runTransactionInternal(null as SqliteDriver?, null as TransactionType?, this)
    }
}
