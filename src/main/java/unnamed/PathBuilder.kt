package unnamed

import androidx.compose.ui.graphics.vector.PathBuilder as VectorPath

// Compose's vector path builder as the shrunk path helpers (HashUtil) call it.

/** The compiled callers' constructor form; the kind byte picks nothing for a path. */
fun PathBuilder(kind: Byte): VectorPath = VectorPath()

fun VectorPath.horizontalTo(x: Float): VectorPath = horizontalLineTo(x)

fun VectorPath.verticalTo(y: Float): VectorPath = verticalLineTo(y)
