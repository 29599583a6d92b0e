/*
 * Zero-argument property reference whose get() is chosen by kind. Kind 0 reads the resultState of
 * a FileResult receiver. Every other kind reads the value of a State receiver.
 */
package unnamed

import androidx.compose.runtime.State
import kotlin.jvm.internal.PropertyReference0Impl

class KindedPropertyReference(
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Byte,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {

    override fun get(): Any? =
        when (kind.toInt()) {
            // The casts throw ClassCastException when the receiver does not match the kind.
            0 -> (receiver as FileResult).resultState.value as ResultWrapper<*>
            1 -> (receiver as State<*>).value
            2 -> (receiver as State<*>).value
            3 -> (receiver as State<*>).value
            else -> (receiver as State<*>).value
        }

}
