package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import top.almedor.plothaven.PlotHavenApp

/** A bound reference to a no-argument getter; kind 4 is PlotHavenApp.userAgent. */
class BoundFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Byte,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> String {
    override fun invoke(): String = (boundReceiver as PlotHavenApp).userAgent()
}
