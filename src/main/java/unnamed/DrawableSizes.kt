package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

// A bitmap drawable's own pixels, not its density-scaled intrinsic size.
val Drawable.pixelWidth: Int
    get() = (this as? BitmapDrawable)?.bitmap?.width ?: intrinsicWidth

val Drawable.pixelHeight: Int
    get() = (this as? BitmapDrawable)?.bitmap?.height ?: intrinsicHeight
