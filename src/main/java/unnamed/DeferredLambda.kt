package unnamed

import androidx.lifecycle.ViewModelStoreOwner

/** The deferred value of a holder, by [kind]; 28: the view model store of the holder's owner. */
class DeferredLambda(private val owner: TypedAttributes, private val kind: Int) : () -> Any? {
	override fun invoke(): Any? = (owner.context as ViewModelStoreOwner).viewModelStore
}
