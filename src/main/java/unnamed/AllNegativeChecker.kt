/*
 * Decides, for one value, whether a signed format structure's fields count as all negative. Each
 * field whose sign flag reads true for the value marks a negative part. Any other field returns
 * false unless the value's hours, minutes and seconds, with null taken as 0, are all zero. The
 * result is true only if at least one field read true, so an empty field list gives false.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class AllNegativeChecker(@JvmField val structure: SignedFormat) : FunctionReferenceImpl(
    1,
    Intrinsics.Kotlin::class.java,
    "checkIfAllNegative",
    "formatter\$checkIfAllNegative(Lkotlinx/datetime/internal/format/SignedFormatStructure;Ljava/lang/Object;)Z",
    0
), Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        val iterator = this.structure.fields.iterator()
        var allNegative = false
        var anyNegative = false
        while (true) {
            if (iterator.hasNext()) {
                if ((iterator.next() as SignedField).spec.data.get(obj) == true) {
                    anyNegative = true
                    continue
                }
                val parts = obj as OffsetFields
                if ((parts.hours ?: 0) == 0) {
                    if ((parts.minutes ?: 0) == 0) {
                        if ((parts.seconds ?: 0) == 0) {
                            continue
                        }
                    }
                }
            } else {
                allNegative = anyNegative
            }
            return allNegative
        }
    }
}
