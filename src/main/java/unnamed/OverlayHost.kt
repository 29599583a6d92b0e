/*
 * A suspending show for an overlay scope; a CloseSignal's owner serves as that scope.
 */
package unnamed

interface OverlayHost {
    suspend fun show(scope: Scope)
}

val CloseSignal.scope: Scope get() = owner
