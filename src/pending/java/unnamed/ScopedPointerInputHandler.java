/*
 * Adapts a gesture detector to Compose's pointer-input handler: each invocation builds a gesture
 * block from the stored state, callback, coroutine scope, interaction source and flags, and runs
 * it in the given pointer scope.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ScopedPointerInputHandler implements PointerInputEventHandler {
    public final MangaReaderPrefs state;
    public final Function2 block;
    public final CoroutineScope scope;
    public final Container interactionSource;
    public final boolean enabled;
    public final boolean reverse;

    public ScopedPointerInputHandler(MangaReaderPrefs state, Function2 block, CoroutineScope scope, Container interactionSource, boolean enabled, boolean reverse) {
        this.state = state;
        this.block = block;
        this.scope = scope;
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.reverse = reverse;
    }

    @Override
    public final Object invoke(AwaitPointerScope pointerScope, Continuation continuation) {
        // Both optional detector parameters are passed as null, and the trailing mask tells the
        // detector which defaults to apply.
        Object result = StateMachineRunner.detectGestures(pointerScope, null, null, new PointerGestureBlock(this.state, pointerScope, this.block, this.scope, this.interactionSource, this.enabled, this.reverse), continuation, 7);
        // While the detector is suspended, the coroutine marker is passed up unchanged. Once it
        // finishes, Unit is returned.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
