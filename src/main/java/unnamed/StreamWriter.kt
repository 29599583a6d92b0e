package unnamed

import java.io.OutputStream

/** Writes an imported file's bytes into the stream the library gives it. */
fun interface StreamWriter {
    operator fun invoke(stream: OutputStream)
}
