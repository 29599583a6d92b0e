/*
 * Wraps Compose's effect APIs so callers can pass untyped function objects plus the composer. Each
 * wrapper casts the block to the lambda type its effect expects and hands it to composer.emit.
 * createScope builds a coroutine scope tied to the composition.
 */
package unnamed

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import androidx.compose.runtime.Composer as RealComposer

/** Compose's effects, called the compiled way: keys, the effect block and the composer. */
@Suppress("UNCHECKED_CAST")
object Effects {
    /** The scope rememberCoroutineScope makes: the composition's apply context with its own child job. */
    @JvmStatic
    fun createScope(context: CoroutineContext, composer: RealComposer): CoroutineScope {
        val applyContext = composer.applyCoroutineContext
        // The new Job is a child of the apply context's Job, so cancelling that parent cancels
        // work launched here. The context is added last, so its elements, a Job included, override
        // the earlier ones.
        return CoroutineScope(applyContext + Job(applyContext[Job]) + context)
    }

    /**
     * At runtime the cast only checks that the block is a Function2. The effect restarts its block
     * whenever a key changes.
     */
    @JvmStatic
    fun launchedEffect(composer: RealComposer, key: Any?, block: Function2<*, *, *>) =
        composer.emit { LaunchedEffect(key, block as suspend CoroutineScope.() -> Unit) }

    @JvmStatic
    fun launchedEffect2(key1: Any?, key2: Any?, block: Function2<*, *, *>, composer: RealComposer) =
        composer.emit { LaunchedEffect(key1, key2, block as suspend CoroutineScope.() -> Unit) }

    @JvmStatic
    fun launchedEffect3(key1: Any?, key2: Any?, key3: Any?, block: Function2<*, *, *>, composer: RealComposer) =
        composer.emit { LaunchedEffect(key1, key2, key3, block as suspend CoroutineScope.() -> Unit) }

    @JvmStatic
    fun disposableEffect(key: Any?, effect: Function1<*, *>, composer: RealComposer) =
        composer.emit { DisposableEffect(key, effect as DisposableEffectScope.() -> DisposableEffectResult) }

    @JvmStatic
    fun sideEffect(effect: Function0<*>, composer: RealComposer) =
        composer.emit { SideEffect(effect as () -> Unit) }
}
