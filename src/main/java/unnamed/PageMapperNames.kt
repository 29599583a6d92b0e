package unnamed

import kotlin.coroutines.Continuation
import kotlin.reflect.KClass

/** The provider's lookup under the name the coroutine bodies call it by. */
fun <T : Holder2> ComponentProvider.resolve(kClass: KClass<T>): T? = createViewModel(kClass)

/** positionList in its compiled, continuation-passing form. */
fun PageMapper.loadAll(continuation: Continuation<*>): Any? = PageMapper.execute(this, continuation)
