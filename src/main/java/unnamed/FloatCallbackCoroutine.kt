/*
 * Adapts a plain (Float) -> Unit callback into a suspend function that ignores its CoroutineScope
 * argument.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class FloatCallbackCoroutine(
    private val callback: (Float) -> Unit,
) : suspend (CoroutineScope, Float) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, value: Float): Unit = callback(value)
}
