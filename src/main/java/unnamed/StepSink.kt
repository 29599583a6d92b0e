/*
 * A PageLoader that collects a StepInput through a callback and awaits a result.
 */
package unnamed

interface StepSink : PageLoader {
    suspend fun collectWith(vector: StepInput, source: (Any?, Any?) -> Any?): Any?
    suspend fun awaitResult(): Any?
}
