/*
 * Wraps one nullable value; two wrappers are equal and hash alike when their values are equal, and
 * a null value hashes to 0.
 */
package unnamed

public class AsyncTypefaceResult(public val result: Any?) {
    override fun equals(other: Any?): Boolean {
        if (other !is AsyncTypefaceResult) return false
        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        return result?.hashCode() ?: 0
    }

    override fun toString(): String = "AsyncTypefaceResult(result=$result)"
}
