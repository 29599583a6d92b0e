package unnamed

/** A Java two-argument function (value, callback) as a Kotlin function. */
class Function2Wrapper(private val function: Function2<*, *, *>) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?, callback: Any?): Any? = (function as (Any?, Any?) -> Any?).invoke(value, callback)
}

/** Calls the wrapped Java function with each value and the Kotlin callback. */
@Suppress("UNUSED_PARAMETER")
class CompositeCallback(private val function: Function2Wrapper, private val callback: Function1<*, *>, kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = function.invoke(value, callback)
}
