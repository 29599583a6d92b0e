package unnamed

import android.graphics.Bitmap
import com.google.common.base.Function

/** Maps a bitmap the wrapped loader gave back; kind 1 hands it on as loaded. */
class FutureMapper(private val host: Any?, private val kind: Byte) : Function<Bitmap, Bitmap> {
    override fun apply(input: Bitmap): Bitmap = input
}
