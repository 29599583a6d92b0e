/*
 * Serves as the continuation for host.export, keeping owner, nine spilled values and a label
 * across suspensions. On resumption, invokeSuspend stores the result, sets the label's sign bit so
 * export knows it is being resumed, and calls export again with itself as the continuation.
 */
package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation4(@JvmField val host: Exporter, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    @JvmField var owner: ExportFormat? = null
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null
    @JvmField var fifth: Any? = null
    @JvmField var sixth: Any? = null
    @JvmField var seventh: Any? = null
    @JvmField var eighth: Any? = null
    @JvmField var ninth: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return host.export(null, null, this)
    }
}
