package unnamed

import androidx.compose.foundation.MutatePriority

/** The priority a scroll or drag mutation runs at (foundation's MutatePriority). */
typealias JobHandle = MutatePriority

/** A registered mutation: its priority and job. */
typealias JobRegistration = Mutation
