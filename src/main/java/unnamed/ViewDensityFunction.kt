/*
 * Function reference taking three untyped arguments. When the first argument is null, it reads
 * display density and font scale from the receiver view's resources into a DensityScale. It then
 * combines that scale with the packed size and draw block in a DecorationShadowBuilder and returns
 * DragStarter.start's result. A non-null first argument goes to Unsupported.fail().
 */
package unnamed

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ViewDensityFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        transferData: Any?,
        size: Any?,
        block: Any?,
    ): Any? {
        if (transferData == null) {
            // These casts throw ClassCastException if the arguments are not a SizeUtils and a
            // Function1.
            val packedSize = (size as SizeUtils).packedValue
            val drawBlock = block as Function1<*, *>
            // The receiver is the bound object passed to the FunctionReferenceImpl constructor and
            // must be a HostView.
            val view: View = receiver as HostView
            val resources = view.context.resources
            val density = resources.displayMetrics.density
            val fontScale = resources.configuration.fontScale
            val densityScale = DensityScale(density, fontScale)
            val shadow = DecorationShadowBuilder(densityScale, packedSize, drawBlock)
            return DragStarter.start(view, null, shadow)
        }
        Unsupported.fail()
        // Reached only if Unsupported.fail() returns normally.
        return null
    }
}
