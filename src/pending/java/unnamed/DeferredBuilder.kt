/*
 * Lazily produces one of three values, chosen by kind. Kinds 0 and 1 record a named step on the
 * owner's tracker, passing an ActionTask that holds a shared reference, then return whatever that
 * reference holds. Any other kind computes an offset from the owner's coordinates. The positioner
 * step passes a kind-2 builder with the same owner and scope as its producer.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DeferredBuilder(val owner: Dispatcher, val scope: Scope, val kind: Byte) :
    Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0.toByte() -> {
                val mimeType2 = owner.dataBuilderSpec
                val dataBuilder = DataSource(scope, 4.toByte())
                val objectRef = Ref.ObjectRef<Any?>()
                owner.tracker.record("dataBuilder", mimeType2, ActionTask(objectRef, dataBuilder, 4.toByte()))
                // The task must have filled objectRef while record ran; a null element throws
                // UninitializedPropertyAccessException, and a value of another type fails the
                // cast.
                return (objectRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized"))
                        as DataBuilderResult
            }
            1.toByte() -> {
                val onFailure2 = owner.positionerSpec
                val anchorParams2 = DeferredBuilder(owner, scope, 2.toByte())
                val objectRef = Ref.ObjectRef<Any?>()
                owner.tracker.record("positioner", onFailure2, ActionTask(objectRef, anchorParams2, 4.toByte()))
                return (objectRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized"))
                        as Offset
            }
            else -> {
                // Unattached coordinates give Offset.Zero; attached ones give the scope's bounds
                // for them, shifted by the root position of their local origin.
                val obj = (owner.coordinatesProvider.invoke() as Coordinates).takeIf { it.isAttached() }
                val offset = if (obj == null) {
                    Offset.Zero
                } else {
                    val layoutDirection = scope.boundsOf(obj)
                    layoutDirection.translate(obj.localToRoot(0L))
                }
                return offset
            }
        }
    }
}
