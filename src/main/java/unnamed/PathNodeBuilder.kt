package unnamed

import androidx.compose.ui.graphics.vector.PathBuilder

/** Compose's vector PathBuilder (the byte is the compiled default mask of its constructor). */
fun PathNodeBuilder(mask: Byte): PathBuilder = PathBuilder()
