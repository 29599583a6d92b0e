package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

/** rememberCoroutineScope's scope: the composition's apply context with its own child job (see Effects.createScope). */
public final class CompositionScopedCoroutineScopeCanceller2 {
    private CompositionScopedCoroutineScopeCanceller2() {
    }

    public static CoroutineScope createCompositionCoroutineScope(CoroutineContext context, Composer composer) {
        return Effects.createScope(context, composer);
    }
}
