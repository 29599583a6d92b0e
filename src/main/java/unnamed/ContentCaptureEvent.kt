/*
 * Immutable record of an id, a timestamp, a type and an optional holder, with hand-written
 * equality, hashing and text form over all four fields.
 */
package unnamed

class ContentCaptureEvent {
    val id: Int
    val timestamp: Long
    val type: ContentCaptureType
    val structureCompat: ComponentHolder?

    constructor(id: Int, timestamp: Long, type: ContentCaptureType, structureCompat: ComponentHolder?) {
        this.id = id
        this.timestamp = timestamp
        this.type = type
        this.structureCompat = structureCompat
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentCaptureEvent) return false
        // The type is matched by reference, so events are equal only when they share one type
        // instance; the holder uses ==, so two nulls match.
        return id == other.id && timestamp == other.timestamp && type === other.type && structureCompat == other.structureCompat
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + type.hashCode()
        // A null holder adds 0 to the hash.
        result = 31 * result + (structureCompat?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContentCaptureEvent(id=$id, timestamp=$timestamp, type=$type, structureCompat=$structureCompat)"
    }
}
