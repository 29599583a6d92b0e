/*
 * ActionRunner that also supplies a suspend step result and optional source URLs.
 */
package unnamed

interface StepProvider : ActionRunner {
   suspend fun step(): Any?

   fun source(): ResourceUrls?
}
