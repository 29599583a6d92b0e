/*
 * Returns null for mode 0 and true for any other mode, with one shared instance of each.
 */
package unnamed

class NullOrTrueSupplier(val mode: Byte) : () -> Any? {
    override fun invoke(): Any? = if (mode.toInt() == 0) null else true

    companion object {
        @JvmField
        val NULL_SUPPLIER = NullOrTrueSupplier(0)

        @JvmField
        val TRUE_SUPPLIER = NullOrTrueSupplier(1)
    }
}
