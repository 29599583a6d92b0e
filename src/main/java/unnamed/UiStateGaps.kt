package unnamed

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import kotlinx.coroutines.flow.StateFlow

/** What a loading screen shows: loading, nothing found, the loaded data, or an error. */
sealed class UiState

object UiStateLoading : UiState()

object UiStateEmpty : UiState()

class UiStateSuccess(@JvmField val data: Any?) : UiState()

class UiStateError(@JvmField val message: String?) : UiState()

/** The screen's state as a flow. */
class UiStateHolder(@JvmField val uiState: StateFlow<UiState>)

/** A BoxWithConstraints scope that also carries the screen's state holder. */
class WrappedSubcomposeScope(scope: BoxWithConstraintsScope, @JvmField val viewModel: UiStateHolder) :
    BoxWithConstraintsScope by scope
