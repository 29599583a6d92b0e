package unnamed

import android.os.Build
import coil3.size.Dimension
import coil3.size.Size
import java.io.File

object RenderFlags {
    /** Hardware bitmaps exist from API 26 on; below that decoding stays in software. */
    val forceSoftware: Boolean get() = Build.VERSION.SDK_INT < 26
}

/** A policy that always allows or always refuses hardware bitmaps. */
class RenderStrategy(@JvmField val kind: Int, @JvmField val allowHardware: Boolean) : HardwareBitmapPolicy {
    override fun allowsHardware(size: Size): Boolean = allowHardware

    override fun allowsHardwareOnWorker(): Boolean = allowHardware
}

/** API 26-27: hardware bitmaps leak file descriptors, so small images and a near-full fd table refuse them. */
class LegacyRenderStrategy(@JvmField val kind: Int) : HardwareBitmapPolicy {
    override fun allowsHardware(size: Size): Boolean {
        val width = (size.width as? Dimension.Pixels)?.px ?: Int.MAX_VALUE
        val height = (size.height as? Dimension.Pixels)?.px ?: Int.MAX_VALUE
        return width > MIN_DIMENSION && height > MIN_DIMENSION
    }

    override fun allowsHardwareOnWorker(): Boolean = (File("/proc/self/fd").list()?.size ?: 0) < FD_LIMIT

    private companion object {
        const val MIN_DIMENSION = 100
        const val FD_LIMIT = 800
    }
}
