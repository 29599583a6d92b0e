package androidx.core.graphics.drawable

import android.graphics.PorterDuff

// IconCompat's package-private fields, read by the app's inlined copy of IconCompat.toIcon.

val IconCompat.mObj1: Any get() = this.mObj1

val IconCompat.mTintMode: PorterDuff.Mode get() = this.mTintMode
