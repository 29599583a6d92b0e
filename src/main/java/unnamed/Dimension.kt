package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

/** A snapshot float state (mutableFloatStateOf) as the slider state holds its offsets. */
class Dimension(initial: Float) : MutableFloatState by mutableFloatStateOf(initial)
