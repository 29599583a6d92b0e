package unnamed

import java.util.concurrent.CancellationException

/** Cancels the job of a mutation that a newer one of equal or higher priority replaced. */
class InterruptedMutationException(message: String, @Suppress("UNUSED_PARAMETER") kind: Byte) : CancellationException(message)
