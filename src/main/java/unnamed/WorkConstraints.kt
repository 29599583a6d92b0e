package unnamed

import android.net.NetworkRequest
import android.os.Build
import androidx.work.Constraints
import androidx.work.NetworkType

typealias WorkConstraints = Constraints
typealias NetworkRequirement = NetworkType

/** An optional platform network request; WorkManager's own wrapper for it is internal. */
class NetworkRequestSpec(val networkRequest: NetworkRequest?)

/** Constraints in WorkManager's field order, with the network request set through the public builder. */
fun WorkConstraints(
    requiredNetworkRequest: NetworkRequestSpec,
    requiredNetworkType: NetworkType,
    requiresCharging: Boolean,
    requiresDeviceIdle: Boolean,
    requiresBatteryNotLow: Boolean,
    requiresStorageNotLow: Boolean,
    contentTriggerUpdateDelayMillis: Long,
    contentTriggerMaxDelayMillis: Long,
    contentUriTriggers: Set<Constraints.ContentUriTrigger>,
): Constraints {
    val constraints = Constraints(
        requiredNetworkType,
        requiresCharging,
        requiresDeviceIdle,
        requiresBatteryNotLow,
        requiresStorageNotLow,
        contentTriggerUpdateDelayMillis,
        contentTriggerMaxDelayMillis,
        contentUriTriggers,
    )
    val request = requiredNetworkRequest.networkRequest
    if (request == null || Build.VERSION.SDK_INT < 28) return constraints
    return Constraints.Builder(constraints).setRequiredNetworkRequest(request, requiredNetworkType).build()
}
