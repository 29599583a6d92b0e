/*
 * Adapts a StepProvider in one of two ways: it wraps a suspending loader in a LazyStepProvider or
 * forwards to a given provider. A kind byte fixed by the constructor decides each dispatch. Reads,
 * steps and length queries map onto readRange, collectState and fetchState of the held delegate,
 * and in the lazy kind the delegate is cast to LazyStepProvider first.
 */
package unnamed

import kotlin.ranges.LongRange
import kotlinx.coroutines.runBlocking
import unnamed.ByteSupplier as PropertyBag
import unnamed.ResourceUrls as SourceLocation

// Kind 0 wraps a lazily loaded provider built from the given loader; any other kind forwards to the given delegate
class DelegatingSource : StepProvider {
    private val kind: Byte
    val delegate: StepProvider

    constructor(load: suspend () -> Any?) {
        kind = 0
        val lf = PropertyBag(emptyMap())
        val qb = LazyStepProvider(lf) { load() }
        this.delegate = qb
    }

    constructor(delegate: StepProvider) {
        kind = 1
        this.delegate = delegate
    }

    override suspend fun read(range: LongRange?): ResultWrapper<*> {
        return when (kind.toInt()) {
            0 -> (delegate as LazyStepProvider).readRange(range)
            else -> delegate.readRange(range)
        }
    }

    override suspend fun step(): Any? {
        return when (kind.toInt()) {
            0 -> (delegate as LazyStepProvider).collectState()
            else -> delegate.collectState()
        }
    }

    override fun close() {
    }

    override fun source(): SourceLocation? {
        return when (kind.toInt()) {
            // The lazy kind has no source location.
            0 -> null
            else -> delegate.source()
        }
    }

    override suspend fun length(): ResultWrapper<*> {
        return when (kind.toInt()) {
            0 -> (delegate as LazyStepProvider).fetchState()
            else -> delegate.fetchState()
        }
    }

    override fun toString(): String {
        return when (kind.toInt()) {
            0 -> {
                val simpleName = DelegatingSource::class.java.simpleName
                // runBlocking blocks the calling thread until collectState completes, so printing
                // the lazy kind waits on that suspending call.
                val o = runBlocking { collectState() }
                StringBuilder(simpleName).append("(").append(o).append(")").toString()
            }
            else -> super.toString()
        }
    }

}
