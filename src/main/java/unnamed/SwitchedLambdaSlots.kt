/*
 * Gives the switch cases of SwitchedLambda static slot composables. d, h and k hand the composer
 * and changed flags straight to their content lambda, and s hands them to onInit. Their other
 * arguments are ignored. b and e only open and close an empty replaceable group keyed by index.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class ContentStyle

class RenderSource

// Slot composables the switch cases of SwitchedLambda call; each lays out the content it is given.
object SwitchedLambdaSlots {
    @JvmStatic
    fun b(index: Int, block: Function0<*>, onDismiss: Function1<Any?, *>, onReset: Function0<*>, composer: Composer, changed: Int) {
        // The group is opened and closed at once with index as its key, so it stays balanced and
        // holds no content.
        composer.startReplaceableGroup(index)
        composer.endReplaceableGroup()
    }

    @JvmStatic
    fun d(style: ContentStyle, threshold: LongComputation, content: ComposableLambda3, composer: Composer, changed: Int) {
        content.invoke(composer, changed)
    }

    @JvmStatic
    fun h(modifier: Modifier, state: StateDelegate, content: ComposableLambda3, composer: Composer, changed: Int) {
        content.invoke(composer, changed)
    }

    @JvmStatic
    fun k(session: SessionState, state: MutableState<*>, content: ComposableLambda3, composer: Composer, changed: Int) {
        content.invoke(composer, changed)
    }

    @JvmStatic
    fun e(first: Any?, second: Any?, index: Int, third: Any?, composer: Composer, changed: Int) {
        composer.startReplaceableGroup(index)
        composer.endReplaceableGroup()
    }

    @JvmStatic
    fun s(source: RenderSource, modifier: Modifier, onInit: Function2<Any?, Any?, *>, composer: Composer, changed: Int) {
        // onInit gets the composer and flags as its two arguments, the same way content gets them
        // above.
        onInit.invoke(composer, changed)
    }
}
