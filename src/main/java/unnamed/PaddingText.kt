package unnamed

import java.util.Locale

/** media3's Util text helpers, which the shrunk build merged into the class now named Padding. */
fun Padding.toUpperInvariant(text: String): String = text.uppercase(Locale.US)
