package unnamed

import androidx.compose.runtime.State

// A read-only snapshot state, as the compiled screens name it; they read it through getValue().
typealias ObservableStateHolder = State<Any?>

fun <T> State<T>.getValue(): T = value
