package unnamed

import androidx.media3.common.util.ConditionVariable

// A one-shot signal a background thread opens once its value is ready.
class BlockingSignal : ConditionVariable()
