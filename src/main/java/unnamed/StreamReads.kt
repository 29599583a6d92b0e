package unnamed

import java.io.EOFException
import java.io.InputStream

object StreamReads {
    /** Reads exactly [count] bytes; a stream that ends first is an EOFException. */
    @JvmStatic
    fun readExactly(input: InputStream, count: Int): ByteArray {
        val bytes = ByteArray(count)
        var offset = 0
        while (offset < count) {
            val read = input.read(bytes, offset, count - offset)
            if (read < 0) throw EOFException("Expected $count bytes, got $offset")
            offset += read
        }
        return bytes
    }
}
