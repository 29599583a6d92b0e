package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to fractionOfSecond, reading and writing it on a FractionOfSecondHolder receiver.
 */
class FractionOfSecondReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference1Impl(owner, name, signature, flags) {
    /**
     * Throws ClassCastException if the receiver is not a FractionOfSecondHolder.
     */
    override fun get(receiver: Any?): Any? = (receiver as FractionOfSecondHolder).fractionOfSecond

    override fun set(receiver: Any?, value: Any?) {
        (receiver as FractionOfSecondHolder).fractionOfSecond = value as DecimalFraction
    }

    companion object {
        /**
         * Shared single instance, so callers need not build a new reference each time.
         */
        @JvmField
        val instance: FractionOfSecondReference =
            FractionOfSecondReference(
                owner = FractionOfSecondHolder::class.java,
                name = "fractionOfSecond",
                signature = "getFractionOfSecond()Lkotlinx/datetime/internal/DecimalFraction;",
                flags = 0,
            )
    }
}
