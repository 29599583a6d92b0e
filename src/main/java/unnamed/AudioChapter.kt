/*
 * Describes one titled chapter span of audio by start and end times in milliseconds, as a
 * serializable value whose equality, hash and text form all use the same three fields.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class AudioChapter(
    val title: String,
    val startMs: Long,
    @JvmField
    val endMs: Long,
) {

    companion object {}

    override fun toString(): String = "AudioChapter(title=$title, startMs=$startMs, endMs=$endMs)"

    /**
     * Combines the fields with multiplier 31, matching equals, which compares the same three
     * fields.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + startMs.hashCode()
        result = 31 * result + endMs.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioChapter) return false

        if (title != other.title) return false
        if (startMs != other.startMs) return false
        if (endMs != other.endMs) return false

        return true
    }
}
