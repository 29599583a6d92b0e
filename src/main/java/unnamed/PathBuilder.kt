package unnamed

/** Compose's vector path builder, under the name the shrunk path helpers give it. */
typealias PathBuilder = androidx.compose.ui.graphics.vector.PathBuilder

/** The compiled callers' constructor form; the kind byte picks nothing for a path. */
fun PathBuilder(kind: Byte): PathBuilder = androidx.compose.ui.graphics.vector.PathBuilder()

fun PathBuilder.horizontalTo(x: Float): PathBuilder = horizontalLineTo(x)

fun PathBuilder.verticalTo(y: Float): PathBuilder = verticalLineTo(y)
