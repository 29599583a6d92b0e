package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

// The first commit's names for androidx.lifecycle's own types (repeatOnLifecycle, the navigation
// host's owner switch).
typealias LifecycleHolder = LifecycleOwner
typealias LifecycleBase = Lifecycle
typealias LifecycleStateHolder = Lifecycle
typealias LifecycleState = Lifecycle.State
