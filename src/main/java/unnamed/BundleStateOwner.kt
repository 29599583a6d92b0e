package unnamed

import android.os.Bundle

/** Writes a component's state into a bundle when the state is saved. */
fun interface BundleWriter {
    fun writeTo(bundle: Bundle)
}

class BundleStateOwner(@JvmField var stateWriter: BundleWriter? = null)
