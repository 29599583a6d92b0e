/*
 * Short names for Guava's future callback and WorkManager's work spec, plus Guava's getDone
 * reached through FutureUtils.
 */
package unnamed

import com.google.common.util.concurrent.Futures
import java.util.concurrent.Future

typealias ResultCallback2 = com.google.common.util.concurrent.FutureCallback<Any?>

typealias WorkSpec = androidx.work.impl.model.WorkSpec

fun FutureUtils.getDone(future: Future<*>): Any? = Futures.getDone(future)
