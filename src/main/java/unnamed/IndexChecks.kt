/*
 * Throws IndexOutOfBoundsException unless 0 <= index < size; size 0 rejects every index.
 */
package unnamed

object IndexChecks {
    @JvmStatic
    fun checkIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index ($index) is out of bound of [0, $size)")
    }
}
