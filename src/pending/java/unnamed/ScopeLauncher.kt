/*
 * No-argument callback that launches a ScopeTask for the given Android context in scope, passing 0
 * when kind is 0 and 1 for any other kind.
 */
package unnamed

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopeLauncher(
    val scope: CoroutineScope,
    val context: Context,
    val kind: Byte
) : () -> Unit {

    override fun invoke() {
        when (kind.toInt()) {
            0 -> scope.launch(block = ScopeTask(context, null, 0))
            else -> scope.launch(block = ScopeTask(context, null, 1))
        }
    }
}
