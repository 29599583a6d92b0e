package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

object Graphics {
    /** Compose's Color(argb) packed, from an Android colour int. */
    @JvmStatic fun colorOf(argb: Int): Long = Color(argb).value.toLong()

    /** Compose's Color(argb) packed, from an ARGB long. */
    @JvmStatic fun colorOfLong(argb: Long): Long = Color(argb).value.toLong()

    @JvmStatic fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    @JvmStatic fun clipToBounds(modifier: Modifier): Modifier = modifier.clipToBounds()
}
