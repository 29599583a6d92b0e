package unnamed

class FailureResult(val error: Any?) : ResultWrapper<Nothing>() {
    override val b: Any? get() = error

    /** Callers that read any outcome through value get the error here. */
    val value: Any? get() = error

    override fun toString(): String = "Failure($error)"
}
