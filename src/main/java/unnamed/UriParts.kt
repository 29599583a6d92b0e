package unnamed

import coil3.toUri

// A Coil Uri for a string whose parts the caller has already split; Coil parses the same parts
// from the string itself (its constructor is internal).
@Suppress("UNUSED_PARAMETER")
fun HttpUrl(data: String, separator: String, scheme: String?, authority: String?, path: String?): coil3.Uri =
    data.toUri(separator)
