package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector

/** Adds each metadata candidate to the list the search screen shows, as it arrives. */
class ResultsCollector(val results: SnapshotStateList<MetadataCandidate>, val kind: Int) : FlowCollector<MetadataCandidate> {
    override suspend fun emit(value: MetadataCandidate) {
        results.add(value)
    }
}
