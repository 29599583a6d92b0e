package unnamed

import android.content.Context
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import coil3.Image
import coil3.toBitmap

/** Draws a loaded image; [filter] 1 smooths it when scaled. */
fun AppUtils.toPainter(image: Image, context: Context, filter: Int): Painter =
    BitmapPainter(image.toBitmap().asImageBitmap(), filterQuality = if (filter == 1) FilterQuality.Low else FilterQuality.None)
