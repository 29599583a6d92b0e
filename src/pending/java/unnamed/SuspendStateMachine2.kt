/*
 * Keeps the state of a suspended step.execute call in its fields. invokeSuspend saves the resumed
 * result, sets the top bit of label with Int.MIN_VALUE (for example, 2 becomes 0x80000002), and
 * passes itself back to step.execute after two null arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendStateMachine2(
  val step: WrappedStep,
  completion: ContinuationImpl?
) : ContinuationImpl(completion) {
  var result: Any? = null
  var label: Int = 0
  var sixth: StepContext? = null
  var seventh: ListenerSlot? = null
  var zone: ChapterSource2? = null
  var first: Any? = null
  var second: Any? = null
  var third: Any? = null
  var fourth: Any? = null
  var fifth: Any? = null
  var manifest: PublicationManifest? = null

  override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    this.result = `$result`
    this.label = label or Int.MIN_VALUE
    return step.execute(null, null, this)
  }
}
