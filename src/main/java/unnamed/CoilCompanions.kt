package unnamed

import coil3.EventListener
import coil3.size.SizeResolver

// The names the shrunk image-loader code gives to Coil 3's shared defaults.
val SizeResolver.Companion.DEFAULT: SizeResolver get() = SizeResolver.ORIGINAL

val EventListener.Factory.Companion.DEFAULT: EventListener.Factory get() = EventListener.Factory.NONE

val Extras.Companion.EMPTY: Extras get() = Empty

val coil3.Uri.uri: String get() = toString()

fun Failures.reportInvalid(uri: coil3.Uri, message: String): Nothing = throw IllegalStateException(message + uri)
