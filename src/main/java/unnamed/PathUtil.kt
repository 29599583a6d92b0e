package unnamed

import android.view.View
import android.view.ViewGroup
import java.nio.charset.StandardCharsets
import okio.Path
import androidx.media3.common.util.ParsableByteArray as ByteReader
import androidx.work.impl.model.WorkSpec
import coil3.Uri as HttpUrl

/**
 * Builds a "file:" URI for a local path.
 */
public fun String?.fromLocalPath(): HttpUrl {
    // The scheme is always "file" and the host null; a null receiver gives the URI "file:" with a
    // null path.
    val delimiter = Path.DIRECTORY_SEPARATOR
    return HttpUrl("file:${this?.let { it }.orEmpty()}",  delimiter, "file", null, this)
}

/**
 * Searches the children only, never the receiver itself; returns the first match in child order,
 * or null when the receiver is not a ViewGroup.
 */
fun View.findViewByIdRecursive(id: Int): View? {
  if (this !is ViewGroup) return null

  for (i in 0 until childCount) {
    val childDeepView = getChildAt(i).findViewById<View>(id)
    if (childDeepView != null) return childDeepView
  }

  return null
}

public fun WorkSpec.copyOf(): WorkGenerationalId {
  return WorkGenerationalId(id, generation)

}

/**
 * Joins the path segments with the URI's separator, keeping a leading separator
 * if the path had one. Returns null if there are no segments.
 */
public fun HttpUrl.joinPathSegments(): String? {
    val path = splitPathSegments()
    if (path.isEmpty()) {
        return null
    }

    // Example with separator "/": "/a//b/" splits into [a, b] and joins to "/a/b", while "a/b"
    // joins to "a/b".
    val nonEmptyRule = run {
        // Not null here: a null path yields no segments and has already returned above.
        val currPath = this.path!!
        if (currPath.startsWith(separator)) separator else ""
    }

    return path.joinToString(separator = separator,
                                   prefix = nonEmptyRule)
}

public fun HttpUrl.splitPathSegments() : List<String> {
    val path = this.path ?: return emptyList()
    val dest = mutableListOf<String>()
    // Starts before index 0 so that the first segment begins at 0.
    var location = -1

    while (location < path.length) {
        val endLocation = path.indexOf('/', location + 1).let { if (it == -1) path.length else it }
        val part = path.substring(location + 1, endLocation)

        // Empty parts from a leading, trailing or repeated '/' are dropped.
        if (part.isNotEmpty()) {
            dest.add(part)
        }
        location = endLocation
    }

    return dest
}

/**
 * Number of bits needed to hold [value]; zero for zero and negative values.
 */
public fun bitLength(value: Int): Int {
    var bits = 0
    var rest = value
    // Example: 5 is binary 101 and is shifted out in three steps, giving 3.
    while (rest > 0) {
        bits++
        rest = rest ushr 1
    }
    return bits
}

/**
 * Reads a Vorbis comment header: the vendor string is skipped, the comments are returned.
 */
@Throws(MalformedDataException::class)
public fun readCommentHeader(data: ByteReader, hasHeader: Boolean, hasFramingBit: Boolean): CommentHeader {
    if (hasHeader) {
        verifyVorbisHeader(3, data, false)
    }
    // The vendor string is read and discarded; its length comes first as a little-endian 32-bit
    // value.
    data.readString(data.readLittleEndianUnsignedInt().toInt(), StandardCharsets.UTF_8)
    val count = data.readLittleEndianUnsignedInt()
    // Every comment needs at least a 4-byte length field, so a larger count cannot fit and is
    // rejected before the array is allocated.
    if (count > data.bytesLeft() / 4) {
        throw MalformedDataException.create("comment count exceeds remaining data: $count", null)
    }
    val comments = arrayOfNulls<String>(count.toInt())
    var i = 0
    while (i < count) {
        comments[i] = data.readString(data.readLittleEndianUnsignedInt().toInt(), StandardCharsets.UTF_8)
        i++
    }
    // Only the low bit of this byte is checked.
    if (hasFramingBit && (data.readUnsignedByte() and 1) == 0) {
        throw MalformedDataException.create("framing bit expected to be set", null)
    }
    return CommentHeader(comments, 29.toByte())
}

/**
 * Checks the header type byte and the "vorbis" signature. When [quiet] is set,
 * returns false instead of throwing.
 */
@Throws(MalformedDataException::class)
public fun verifyVorbisHeader(headerType: Int, data: ByteReader, quiet: Boolean): Boolean {
    // Seven bytes: one header type byte plus the six-letter signature.
    if (data.bytesLeft() < 7) {
        if (!quiet) {
            throw MalformedDataException.create("too short header: " + data.bytesLeft(), null)
        }
    } else if (data.readUnsignedByte() != headerType) {
        if (!quiet) {
            throw MalformedDataException.create("expected header type " + Integer.toHexString(headerType), null)
        }
    } else {
        // 'v', 'o', 'r', 'b', 'i', 's'
        if (data.readUnsignedByte() == 118 && data.readUnsignedByte() == 111 && data.readUnsignedByte() == 114 &&
            data.readUnsignedByte() == 98 && data.readUnsignedByte() == 105 && data.readUnsignedByte() == 115) {
            return true
        }
        // The signature is read one byte at a time and the check stops at the first mismatch, so a
        // failed check leaves the reader part way through it.
        if (!quiet) {
            throw MalformedDataException.create("expected characters 'vorbis'", null)
        }
    }
    return false
}

/**
 * Splits [urlString] into scheme, authority and path, after turning the platform
 * separator into '/'. Each part is percent-decoded; the query and the fragment are
 * decoded as well but not kept.
 */
public fun parsePath(urlString: String): HttpUrl {
    var hostStart = -1
    var parametersIndex = -1
    var queryIndex = -1
    var fragmentIndex = -1
    var specStart = -1

    var index = 0
    var definePart  = true

    // Normalizing first lets the scan below treat '/' as the only separator.
    val normalizedUrlString = if (Path.DIRECTORY_SEPARATOR != "/") {
        urlString.replace(Path.DIRECTORY_SEPARATOR,"/")
    } else {
        urlString
    }

    while (index < normalizedUrlString.length) {
        val key = normalizedUrlString[index]

        when (key) {
            ':' -> {
                // A ':' names the scheme only before any path, query or fragment has begun.
                if (definePart && queryIndex == -1 && fragmentIndex == -1) {
                    if (index + 2 < (urlString.length) &&
                        urlString[index + 1] == '/' && urlString[index + 2] == '/' && parametersIndex == -1) {
                        hostStart = index + 3
                        definePart = false
                        specStart = index
                        // Skips the "//" so those slashes are not taken as the start of the path.
                        index += 2
                    } else if (normalizedUrlString == urlString) {
                        // Scheme without "//": the path follows directly and the authority is empty.
                        parametersIndex = index + 1
                        specStart = index
                        index = parametersIndex
                        hostStart = index
                    }
                }
            }
            '?' -> {
                if (queryIndex == -1 && fragmentIndex == -1) {
                    queryIndex = index + 1

                }
            }
            '/' -> {
                if (parametersIndex == -1 && queryIndex == -1 && fragmentIndex == -1) {
                    // With no scheme, everything before '?' or '#' is path; after an authority,
                    // the path starts at this '/'.
                    parametersIndex = if (hostStart == -1) 0 else index
                    definePart = false
                }
            }
            '#' -> {
                if (fragmentIndex == -1) {
                    fragmentIndex = index + 1

                }
            }
        }

        index++
    }

    val queryEnd = Math.min(if (fragmentIndex == -1) Int.MAX_VALUE else fragmentIndex - 1, normalizedUrlString.length)
    val pathEnd = Math.min(if (queryIndex == -1) Int.MAX_VALUE else queryIndex - 1, queryEnd)

    val protocolString = if (hostStart != -1) normalizedUrlString.substring(0, specStart) else null
    val hostString = if (hostStart != -1) {
        normalizedUrlString.substring(hostStart, Math.min(if (parametersIndex != -1) parametersIndex else Int.MAX_VALUE, pathEnd))
    } else null
    val parametersString =
        if (parametersIndex != -1) normalizedUrlString.substring(parametersIndex, pathEnd) else null
    val queryString = if (queryIndex != -1) normalizedUrlString.substring(queryIndex, queryEnd) else null
    val fragmentString = if (fragmentIndex != -1) normalizedUrlString.substring(fragmentIndex, normalizedUrlString.length) else null

    // A decode writes at most three UTF-8 bytes for each input character, so one buffer sized to
    // the longest part serves all five calls in turn.
    val percentEncodingReplacementSize = maxOf(
        (protocolString ?: "").length, 0,
        (hostString ?: "").length, 0,
        (parametersString ?: "").length, 0,
        (queryString ?: "").length, 0,
        (fragmentString ?: "").length, 0) - 2

    val percentEncoding = ByteArray(3 * (percentEncodingReplacementSize + 2))

    val decode = { encodedString: String? ->
        if (encodedString != null) encodedString.decodePercentEncoding(percentEncoding)
        else null
    }

    val scheme = decode(protocolString)
    val host = decode(hostString)
    val path = decode(parametersString)
    decode(queryString)
    decode(fragmentString)

    return HttpUrl(normalizedUrlString, Path.DIRECTORY_SEPARATOR,  scheme, host, path)
}

public fun String.decodePercentEncoding(tmp: ByteArray): String {
    // Strings with no '%' come back as the same instance.
    var percentTail = 0
    val endIndex = this.length
    val last = Math.max(0, endIndex - 2)
    var index = 0
    while (true) {
        if (index >= last) {
            if ('%' !in this) return this
            // Otherwise the last characters are copied and the buffer up to percentTail is decoded
            // as UTF-8.
            if (index >= endIndex) return tmp.decodeToString(endIndex = percentTail)
        } else if ((this[index] == '%')) {
            try {
                // index is below length - 2 here, so both hex digits are in range.
                val code = this.substring(index + 1, index + 3)
                val decodedKey = Integer.parseInt(code, 16)
                tmp[percentTail] = decodedKey.toByte()
                percentTail++
                index += 3
                continue
            } catch (cause: NumberFormatException) {
                // Not a valid escape: the '%' is copied as it is.
            }

        }
        // Other characters are copied as their UTF-8 bytes, so they decode back unchanged.
        val next = offsetByCodePoints(index, 1)
        val bytes = substring(index, next).encodeToByteArray()
        bytes.copyInto(tmp, percentTail)
        percentTail += bytes.size
        index = next
    }
}
