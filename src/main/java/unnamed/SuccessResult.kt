/*
 * A successful result; b returns value, printed as Success(value).
 */
package unnamed

class SuccessResult<out T>(val value: T) : ResultWrapper<T>() {
    override val b: Any? get() = value

    override fun toString(): String = "Success($value)"
}
