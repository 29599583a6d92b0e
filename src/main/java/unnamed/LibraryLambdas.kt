package unnamed

import kotlin.time.AbstractLongTimeSource
import nl.adaptivity.xmlutil.DomWriter
import okhttp3.internal.http2.Http2Connection

/** AbstractLongTimeSource's lazy zero: one read() of the source; read() is protected, so it is reached by reflection. */
fun AbstractLongTimeSource.zeroReading(): Long {
    val read = AbstractLongTimeSource::class.java.getDeclaredMethod("read")
    read.isAccessible = true
    return read.invoke(this) as Long
}

/** DomWriter.close's message when elements are still open. */
fun DomWriter.unclosedMessage(): String = "Closing a dom writer but not all elements were closed (depth:$depth)"

/** Http2Connection.sendDegradedPingLater's task: a degraded ping (payload 2). */
fun Http2Connection.Companion.t(connection: Http2Connection) {
    connection.writePing(false, 2, 0)
}
