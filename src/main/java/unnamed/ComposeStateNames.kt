package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.TraversableNode

// The names the compiled screens use for Compose's snapshot state and node traversal.

typealias ObservableValue = MutableState<Any?>

fun ObservableValue(value: Any?, policy: SnapshotMutationPolicy<Any?>): MutableState<Any?> = mutableStateOf(value, policy)

typealias TraversalAction = TraversableNode.Companion.TraverseDescendantsAction
