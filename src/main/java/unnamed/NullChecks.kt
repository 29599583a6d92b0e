package unnamed

object NullChecks {
    /** Guava's checkNotNull(value, name): a NullPointerException naming the argument. */
    @JvmStatic
    fun requireNonNullNamed(value: Any?, name: String) {
        if (value == null) throw NullPointerException(name)
    }
}
