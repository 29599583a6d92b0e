package unnamed

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.Job

/** A running mutation of a [MutationCoordinator]: its priority and the job doing it (foundation's MutatorMutex.Mutator). */
class Mutation(val priority: MutatePriority, val job: Job)
