/*
 * Asks a TextClassifier for a suggested selection around the range packed in offset, using
 * selectionState's locales, and returns the suggested start and end packed into Constants2. When
 * the result carries a classification, it is converted and stored in selectionState.suggestion
 * while selectionState's mutex is held. Otherwise selectionState.classify is awaited instead.
 * state records which suspension point to resume from, and the fields carry the range, lock, owner
 * and suggestion across it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import android.os.Build
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.sync.Mutex

internal class SuggestSelectionLambda(
  val offset: Long,
  val selectionState: SelectionState,
  val text: CharSequence,
  continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<TextClassifier, Continuation<Unit>, Any?> {
  var classifier: Any? = null
  var state: Byte = 0
  var mutex: Mutex? = null
  var owner: SelectionState? = null
  var packedRange: Long = 0

  /**
   * Copies the constructor values into a new instance and stores the classifier argument; invoke
   * then runs that instance from state 0.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val lambda = SuggestSelectionLambda(offset, selectionState, text, completion as Continuation<Any?>)
    lambda.classifier = value
    return lambda
  }

  override fun invoke(p1: TextClassifier, p2: Continuation<Unit>): Any? {
    return (create(p1, p2) as SuggestSelectionLambda).invokeSuspend(Result.success(Unit))
  }

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val coroutineSuspended = COROUTINE_SUSPENDED
    val range: Long
    val target: SelectionState
    val lock: Mutex
    val suggestion: SuggestionState
    when (state.toInt()) {
      0 -> {
        result.getOrThrow()
        val textClassifier = classifier as TextClassifier
        val builder =
          TextSelection.Request
            .Builder(
              this.text,
              Constants2.start(this.offset),
              Constants2.end(this.offset)
            )
            .setDefaultLocales(selectionState.locales())
        val sdkInt = Build.VERSION.SDK_INT
        // Classification is requested only on API 31 and above. On API 30, the check below always
        // takes the classify path.
        if (sdkInt >= 31) {
          builder.setIncludeTextClassification(true)
        }
        val selection = textClassifier.suggestSelection(builder.build())
        range = ShelfRuleHelpers.packTextRange(
          selection.selectionStartIndex,
          selection.selectionEndIndex
        )
        if (sdkInt < 31 || selection.textClassification == null) {
          this.packedRange = range
          this.state = 2
          // state is set to 2 before the call, so a resumption only returns the saved range. If
          // classify completes without suspending, the range is returned at once.
          if (selectionState.classify(this.text, range, textClassifier, this) === coroutineSuspended) {
            return coroutineSuspended
          }
          return Constants2(range)
        }
        // Convert the platform TextClassification to our own SuggestionState.
        suggestion = selectionState.toSuggestion(text, range, selection.textClassification!!)
        target = selectionState
        lock = target.mutex
        // The classifier field is reused to hold the suggestion, because the TextClassifier is not
        // needed after this point.
        this.classifier = suggestion
        this.mutex = lock
        this.owner = target
        this.packedRange = range
        this.state = 1
        // If acquiring the lock suspends, resumption enters state 1, which reloads range, owner,
        // lock and suggestion from these fields.
        if ((lock::lock as (Any?, Continuation<Unit>) -> Any?)(null, this) === coroutineSuspended) {
          return coroutineSuspended
        }
      }
      1 -> {
        range = packedRange
        target = owner!!
        lock = mutex!!
        suggestion = classifier as SuggestionState
        result.getOrThrow()
      }
      2 -> {
        range = packedRange
        result.getOrThrow()
        return Constants2(range)
      }
      else -> {
        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
        return null
      }
    }
    // The finally block releases the mutex even if the assignment throws, so the next caller
    // waiting on the lock is not blocked.
    try {
      target.suggestion.value = suggestion
    } finally {
      lock.unlock(null)
    }
    return Constants2(range)
  }
}
