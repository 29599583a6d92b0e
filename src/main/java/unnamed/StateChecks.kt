package unnamed

/** media3's Assertions.checkState under the names its inlined callers use. */
object StateChecks {
    @JvmStatic
    fun check(condition: Boolean) {
        if (!condition) throw IllegalStateException()
    }

    @JvmStatic
    fun checkState(condition: Boolean) = check(condition)
}
