/*
 * Keeps the locals of DataSourceSource.load across suspensions. Each resume stores the result,
 * sets label's sign bit and re-enters load with null for its first two arguments and this
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LoadContinuation2(
    @JvmField val owner: DataSourceSource,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    @JvmField
    var input: Any? = null
    @JvmField
    var key: Any? = null
    @JvmField
    var current: Any? = null
    @JvmField
    var pending: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return this.owner.load(null, null, this)
    }
}
