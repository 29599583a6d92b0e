package unnamed

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow

/** Compose's snapshotFlow: emits the block's value again whenever the snapshot state it read changes. */
fun observeAsFlow(block: () -> Any?): Flow<Any?> = snapshotFlow(block)
