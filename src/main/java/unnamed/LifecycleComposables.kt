/*
 * While the effect stays in composition, an observer is registered on the owner's lifecycle. When
 * the keys change or the effect leaves, that observer is removed and any subscription it stored is
 * disposed.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import kotlin.jvm.internal.Ref

/** The lifecycle owner a lifecycle effect observes. */
typealias ViewLifecycleOwner = androidx.lifecycle.LifecycleOwner

/** Bodies of the resume (b) and start (d) lifecycle effects, which their restart scopes call again. */
object LifecycleComposables {
    @JvmStatic
    fun b(owner: ViewLifecycleOwner, scope: ResumedOwner, effects: (Any?) -> Any?, composer: Composer, changed: Int) =
        observe(owner, scope, effects, 1, composer)

    @JvmStatic
    fun d(owner: ViewLifecycleOwner, scope: StartedOwner, effects: (Any?) -> Any?, composer: Composer, changed: Int) =
        observe(owner, scope, effects, 0, composer)

    private fun observe(owner: ViewLifecycleOwner, scope: LifecycleOwner, effects: (Any?) -> Any?, kind: Byte, composer: Composer) {
        composer.emit {
            // Keying on owner and scope means a change to either tears down the old observer
            // before a new one is added.
            DisposableEffect(owner, scope) {
                // The observer gets this box, and onDispose disposes whatever Subscription it
                // holds by then, if any.
                val result = Ref.ObjectRef<Any?>()
                val observer = LifecycleCallbackObserver(scope, result, effects, kind)
                owner.lifecycle.addObserver(observer)
                onDispose {
                    owner.lifecycle.removeObserver(observer)
                    (result.element as Subscription?)?.dispose()
                }
            }
        }
    }
}
