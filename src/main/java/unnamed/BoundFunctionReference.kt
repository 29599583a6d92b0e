package unnamed

import top.almedor.plothaven.PlotHavenApp

/**
 * A bound reference to a no-argument getter, kept with the reference's own description (owner,
 * name, JVM signature); kind 4 is PlotHavenApp.userAgent.
 */
class BoundFunctionReference(
    val arity: Int,
    val receiver: Any?,
    val owner: Class<*>,
    val name: String,
    val signature: String,
    val flags: Int,
    val kind: Byte,
) : () -> String {
    override fun invoke(): String = (receiver as PlotHavenApp).userAgent()
}
